/*
 * Shows a tariff price split into integer part, fraction, duration suffix and optional footnote as
 * bindable fields. The colors are fixed when it is built.
 */
package de.talvovio.meincongstar.features.changetariff

import androidx.annotation.ColorInt
import de.talvovio.meincongstar.shared.util.BindableField

data class ChangeTariffPriceViewModel @JvmOverloads constructor(
    val title: CharSequence?,
    @ColorInt val textColor: Int,
    @ColorInt val footnoteColor: Int,
    @ColorInt val backgroundColor: Int
) {

    val fontColor get() = textColor

    val priceInteger = BindableField("0")

    val priceFraction = BindableField("00")

    val priceSuffix = BindableField("")

    val priceFootnote = BindableField<String?>(null)

    /**
     * Overwrites all four fields from the given price. Before the first call they show "0", "00",
     * an empty suffix and no footnote.
     */
    fun updatePrice(price: ChangeTariffData.Price) {
        priceInteger.value = price.chargedPriceInteger
        priceFraction.value = price.chargedPriceFraction
        priceSuffix.value = price.durationLabel
        priceFootnote.value = price.originalPriceString
    }
}
