package de.talvovio.meincongstar.core.network.mars.topup

import androidx.annotation.Keep

/**
 * Encapsulates the json structure responded to a cash code top-up. It contains the balance as [String]
 */
@Keep
data class TopUpCashCodeResponse(
    val balance: String
)
