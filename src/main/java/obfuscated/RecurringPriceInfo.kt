package obfuscated

/**
 * A recurring price as the backend sends it: the period it is paid per ([durationLabel], e.g.
 * "mtl."), the price before a discount and the price that is charged.
 */
data class RecurringPriceInfo(
    val durationLabel: String,
    val originalPrice: Double,
    val chargedPrice: Double,
)

/**
 * The [price] as the price views show it: the charged price split into euros and cents, per its
 * duration label; the original price is given as well when a discount lowers it. [oneTimePrice]
 * is passed on as the one-time part, null when there is none.
 */
fun formatPrice(oneTimePrice: String?, price: RecurringPriceInfo): FormattedPrice {
    val charged = MsisdnUtils.formatPrice(price.chargedPrice, price.durationLabel)
    return charged.copy(
        originalPrice = if (price.originalPrice > price.chargedPrice) {
            CurrencyFormatter.formatPrice(java.math.BigDecimal.valueOf(price.originalPrice))
        } else {
            null
        },
        oneTimePrice = oneTimePrice,
    )
}
