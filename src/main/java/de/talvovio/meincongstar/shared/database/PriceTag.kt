package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import obfuscated.CurrencyFormatter
import java.math.BigDecimal

/**
 * The price of a data pass.
 *
 * @property amount The amount of the price
 * @property currency The currency
 */
@Parcelize
data class PriceTag(
    val amount: Double = .0,
    val currency: String = ""
) : Parcelable {
    fun formattedValue() = CurrencyFormatter.formatOriginalPrice(BigDecimal.valueOf(amount))
}
