/*
 * Holds a PayPal payer, an updatable flag that defaults to false but may be null, and a reason.
 */
package de.talvovio.meincongstar.core.network.mars.payment

import androidx.annotation.Keep

@Keep data class PayPalAccountDto(
    val payer: String? = null,
    val updatable: Boolean? = false,
    val reason: String? = null,
)
