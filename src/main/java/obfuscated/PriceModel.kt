package obfuscated

/**
 * What the price block (layout price, PriceBindingImpl) shows for an offer: a title, the price
 * in whole units and cents, the price before promotions when it differs, the promotions that apply
 * with their terms, and a footnote icon that runs [priceViewModelCallback] when tapped.
 */
class PriceModel(
    val totalPriceTitle: CharSequence?,
    val promotionDescriptionTextColor: Int,
    val costTextColor: Int,
    val costBackgroundColor: Int,
    val priceViewModelCallback: (() -> Unit)?,
    val offerCost: RecurringPrice,
) {
    @JvmField
    val title: CharSequence? = totalPriceTitle

    /** The title line is shown only when there is a title. */
    @JvmField
    val titleVisible: Boolean = !totalPriceTitle.isNullOrEmpty()

    /** The offer has no line under the title. */
    @JvmField
    val subtitle: String? = null

    /** The price as "4,50" (whole units, a comma, the cents), or null when the offer has no cost. */
    @JvmField
    val price: String? = offerCost.costBigUnit?.let { big ->
        offerCost.costSmallUnit?.let { small -> "$big,$small" } ?: big
    }

    /** The price before promotions, or null when there is none to strike through. */
    @JvmField
    val originalPrice: String? = offerCost.oldPrice

    /** The descriptions of the promotions shown, one a line, or null when none applies. */
    @JvmField
    val description: String? = visiblePromotions().mapNotNull { it.description }
        .takeIf { it.isNotEmpty() }?.joinToString("\n")

    @JvmField
    val textColor: Int = costTextColor

    /** The footnote icon is tinted as the text. */
    @JvmField
    val iconTint: Int = costTextColor

    @JvmField
    val onFootnoteClick: (() -> Unit)? = priceViewModelCallback

    /** The terms of the promotions shown ("for the first 3 months" ...), one list row each. */
    fun iterations(): ArrayList<String> =
        ArrayList(visiblePromotions().mapNotNull { it.iterationDescription })

    private fun visiblePromotions(): List<PromotionInfo> =
        offerCost.promotions.orEmpty().filter { !it.hidden }
}
