/*
 * Carries the product id and predecessor id for an option order, both nullable.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class OrderOptionRequest(
    var productId: String? = null,
    var predecessorId: String? = null,
)
