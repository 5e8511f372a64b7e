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
) : Parcelable
