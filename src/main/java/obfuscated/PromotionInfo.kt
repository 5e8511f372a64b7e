package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A discount on a price, e.g. 5 EUR off for 12 months. */
@Parcelize
data class PromotionInfo(
    val id: String?,
    val discountAmount: Double,
    val description: String?,
    val iterations: Int?,
    val iterationType: String?,
    val iterationUnit: String?,
    val iterationUnitMultiplier: Int?,
    val iterationDescription: String?,
    val hidden: Boolean,
) : Parcelable
