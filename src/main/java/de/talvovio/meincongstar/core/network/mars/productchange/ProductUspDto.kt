package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep

/** A selling point of an offered tariff (its type names the option group, e.g. DATA). */
@Keep
data class ProductUspDto(
    val type: String? = null,
    val description: String? = null,
    val additionalDescription: String? = null,
    val originalDataVolume: String? = null,
    val dataVolume: String? = null,
)
