/*
 * Holds three lock flags, for customer data, bank data and orders, each false unless set.
 */
package de.talvovio.meincongstar.core.network.mars.customer

import androidx.annotation.Keep

@Keep
data class LocksDto(
    val customerData: Boolean = false,
    val bankData: Boolean = false,
    val orders: Boolean = false,
)
