package de.talvovio.meincongstar.core.network.mars.bankaccount

import androidx.annotation.Keep

/**
 * This request encloses the iban to validate.
 */
@Keep
data class ValidateIbanRequest(
    var iban: String? = null
)
