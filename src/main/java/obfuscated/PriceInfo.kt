package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recurring price, split for display into euros ([price]) and cents ([priceAsString]);
 * [previousPriceAsString] is set only when a promotion lowers the charged price.
 */
@Parcelize
data class PriceInfo(
    val durationLabel: String?,
    val price: String,
    val priceAsString: String,
    val chargePrice: Double,
    val previousPrice: Double,
    val previousPriceAsString: String?,
    val promotionInfo: List<PromotionInfo>?,
    val promotionalOffer: Boolean?,
) : Parcelable {
    /** The euro part ([price]) as a number, as the current product card formats it. */
    val euros: Int? get() = price.toIntOrNull()
    /** The cent part ([priceAsString]) as a number. */
    val cents: Int? get() = priceAsString.toIntOrNull()
    /** The billing period, e.g. "mtl.". */
    val period: String? get() = durationLabel
}
