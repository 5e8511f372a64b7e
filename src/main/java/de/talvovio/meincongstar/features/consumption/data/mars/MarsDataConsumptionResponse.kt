/*
 * Groups a title, subtitle, Customer and list of Pass entries, all nullable and defaulting to
 * null.
 */
package de.talvovio.meincongstar.features.consumption.data.mars

data class MarsDataConsumptionResponse(
    val title: String? = null,
    val subTitle: String? = null,
    val customer: Customer? = null,
    val passes: List<Pass>? = null
)
