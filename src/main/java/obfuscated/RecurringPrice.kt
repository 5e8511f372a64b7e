package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recurring price as an offer shows it: the cost split into whole units ("4") and cents ("50"),
 * the price before promotions (null when there is none to strike through) and the promotions that
 * apply, for the offer with [id].
 */
@Parcelize
data class RecurringPrice(
    val id: String? = null,
    val oldPrice: String? = null,
    val promotions: List<PromotionInfo>? = null,
    val costBigUnit: String? = null,
    val costSmallUnit: String? = null,
) : Parcelable
