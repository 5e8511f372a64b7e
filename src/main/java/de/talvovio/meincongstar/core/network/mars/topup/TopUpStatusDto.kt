package de.talvovio.meincongstar.core.network.mars.topup

import androidx.annotation.Keep

/**
 * Encapsulates the json structure responded when checking the top-up status
 */
@Keep
data class TopUpStatusDto(
    val oneTimeTopUpAllowed: Boolean,
    val status: String
)
