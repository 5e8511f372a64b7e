/*
 * A mutable holder of four nullable strings that all default to null, so @JvmOverloads lets Java
 * callers pass any leading subset.
 */
package de.talvovio.meincongstar.features.bankaccount.mars

class BankAccountValidationRequest @JvmOverloads constructor(
    var account: String? = null,
    var blz: String? = null,
    var iban: String? = null,
    var bic: String? = null
)
