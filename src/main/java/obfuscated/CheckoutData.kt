package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the option order checkout (route "option_order_checkout", argument "checkoutData") shows
 * and orders: the option with its replaced one ([option]), its price, the product's name and the
 * link to its product information sheet, if any.
 */
@Parcelize
data class CheckoutData(
    val option: OptionOrderEntry,
    val price: Double,
    val productName: String,
    val pibLink: String? = null,
) : Parcelable
