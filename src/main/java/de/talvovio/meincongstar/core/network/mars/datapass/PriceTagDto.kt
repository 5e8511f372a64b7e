/*
 * Holds a price as a floating-point amount plus a currency string.
 */
package de.talvovio.meincongstar.core.network.mars.datapass

import androidx.annotation.Keep

@Keep
data class PriceTagDto(
    val amount: Double,
    val currency: String,
)
