/*
 * Parcelable holder of a formatted price and a price-list URL that may be null.
 */
package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookableSimCardPriceInformation(
    val formattedPrice: FormattedPrice,
    val priceListUrl: String?,
): Parcelable {
}
