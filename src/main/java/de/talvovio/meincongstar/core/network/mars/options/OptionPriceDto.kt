/*
 * A price with a label, charged and original Double amounts, and optional promotion details.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class OptionPriceDto(
    val durationLabel: String,
    val chargedPrice: Double,
    val originalPrice: Double,
    val promotionalOffer: Boolean = false,
    val promotions: List<OptionPromotionDto>? = null
)
