/*
 * Holds a validated IBAN and BIC and maps them to ValidatedBankAccount.
 */
package de.talvovio.meincongstar.core.network.mars.bankaccount

import androidx.annotation.Keep
import obfuscated.ValidatedBankAccount

/**
 * The response of the validated IBAN
 */
@Keep
data class ValidatedIbanDto(
    var iban: String? = null,
    var bic: String? = null
) {
    /**
     * Passes both fields through, nulls included.
     */
    fun toDomainModel(): ValidatedBankAccount {
        return ValidatedBankAccount(iban, bic)
    }
}
