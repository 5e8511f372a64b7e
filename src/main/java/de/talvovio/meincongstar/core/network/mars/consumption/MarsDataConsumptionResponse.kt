/*
 * Top-level consumption payload with optional texts, customer and passes.
 */
package de.talvovio.meincongstar.core.network.mars.consumption

import androidx.annotation.Keep

@Keep
data class MarsDataConsumptionResponse(
    val title: String? = null,
    val subTitle: String? = null,
    val customer: Customer? = null,
    val passes: List<Pass>? = null,
    val bookableDataPassesAvailable: Boolean = false
)
