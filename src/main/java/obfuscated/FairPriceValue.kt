package obfuscated

/**
 * A price as FairPriceView shows it: the euro amount and its cents ([minPriceFraction], empty for
 * none), an optional upper amount for prices that may rise up to it ([maxPrice] until
 * [maxPriceUntil]), the currency [unit] and the billing [duration] ("/ Monat").
 */
data class FairPriceValue(
    val minPrice: String,
    val minPriceFraction: String = "",
    val maxPrice: String? = null,
    val maxPriceFraction: String = "",
    val maxPriceUntil: String = "",
    val unit: String = "€",
    val duration: String = "",
)
