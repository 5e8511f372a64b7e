/*
 * Builds styled price text for an available option, with an extra original price for promotional
 * offers. It styles the head of the text as price and the tail as period, and strikes through the
 * original price for promotions. All span offsets are computed from string lengths, so the
 * formatted resources must keep the unit and its two preceding characters at the end.
 */
package de.talvovio.meincongstar.features.options

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.database.AvailableOption

/**
 * Returns a rich text representation of the pricing of this option
 */
fun AvailableOption.formatPricingText(context: Context): Spannable {
    // A null option counts as no promotion.
    val promotion = option?.promotionalOffer == true
    val unit = priceUnit ?: ""
    val text =
        if (promotion) {
            context.getString(R.string.option_available_price_with_original_price, price, originalPrice, unit)
        } else {
            context.resources.getString(R.string.option_available_price, price, unit)
        }

    return SpannableStringBuilder(text).apply {

        // The last unit length plus 2 characters count as the period. Example: a 20-character text
        // with a 5-character unit gives 13, so 0–12 get the price style and 13–19 the period
        // style; an empty unit still moves 2 characters to the tail.
        val boundaryIndex = length - (unit.length + 2)
        setSpan(
            TextAppearanceSpan(
                context, R.style.Talvovio_Option_List_Price
            ),
            0,
            boundaryIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            TextAppearanceSpan(
                context, R.style.Talvovio_Option_List_Period
            ),
            boundaryIndex,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (promotion) {
            // the original price starts 7 characters after the formatted current price
            val indexOfOriginalPrice = context.resources.getString(R.string.option_price, price).length + 7
            setSpan(
                StrikethroughSpan(),
                indexOfOriginalPrice,
                boundaryIndex - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
