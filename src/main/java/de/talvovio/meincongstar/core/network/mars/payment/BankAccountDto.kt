/*
 * Holds a bank account's IBAN, BIC and mandate, each optional and null by default.
 */
package de.talvovio.meincongstar.core.network.mars.payment

import androidx.annotation.Keep

@Keep
data class BankAccountDto(
    var iban: String? = null,
    var bic: String? = null,
    var mandate: String? = null,
)
