package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep

/** The new bank account sent with a tariff change (empty strings for a missing IBAN or BIC). */
@Keep
data class BankAccountProductChange(
    val iban: String,
    val bic: String,
)
