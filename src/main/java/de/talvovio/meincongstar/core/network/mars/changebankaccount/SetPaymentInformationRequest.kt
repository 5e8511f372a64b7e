package de.talvovio.meincongstar.core.network.mars.changebankaccount

import androidx.annotation.Keep

/**
 * This request encloses the iban to set.
 */
@Keep
data class SetPaymentInformationRequest(
    val iban: String,
    val bic: String?
)
