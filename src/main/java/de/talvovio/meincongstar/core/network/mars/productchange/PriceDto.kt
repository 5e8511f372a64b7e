package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep

/**
 * A recurring price as the backend sends it for contracts and products (see PriceDtoMapper):
 * the label of its period, the charged and the original price, and the promotions that make
 * the difference.
 */
@Keep
data class PriceDto(
    val durationLabel: String? = null,
    val chargedPrice: Double = 0.0,
    val originalPrice: Double = 0.0,
    val promotionalOffer: Boolean? = null,
    val promotions: List<PromotionDto>? = null,
) {
    @Keep
    data class PromotionDto(
        val id: String? = null,
        val discountAmount: Double = 0.0,
        val description: String? = null,
        val iterations: Int? = null,
        val iterationType: String? = null,
        val iterationUnit: String? = null,
        val iterationUnitMultiplier: Int? = null,
        val iterationDescription: String? = null,
        val hidden: Boolean = false,
    )
}
