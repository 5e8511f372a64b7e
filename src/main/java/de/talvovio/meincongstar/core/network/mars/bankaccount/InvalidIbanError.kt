package de.talvovio.meincongstar.core.network.mars.bankaccount

import androidx.annotation.Keep

/**
 * Triggered when the IBAN was invalid.
 */
@Keep
class InvalidIbanError : Exception()
