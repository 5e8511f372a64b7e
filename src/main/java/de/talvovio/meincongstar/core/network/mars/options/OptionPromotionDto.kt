/*
 * Holds one option promotion: an id, a discount amount, a description, and an iteration count,
 * type, unit, multiplier and description, each null by default.
 */
package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep

@Keep
data class OptionPromotionDto(
    var id: Long? = null,
    var discountAmount: Double? = null,
    var description: String? = null,
    val iterations: Int? = null,
    val iterationType: String? = null,
    val iterationUnit: String? = null,
    val iterationUnitMultiplier: Double? = null,
    val iterationDescription: String? = null,
)
