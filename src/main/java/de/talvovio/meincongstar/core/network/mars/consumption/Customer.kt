/*
 * Holds a customer's optional phone number, null when absent.
 */
package de.talvovio.meincongstar.core.network.mars.consumption

import androidx.annotation.Keep

@Keep
data class Customer(
    val msisdn: String? = null
)
