package obfuscated

/**
 * What [de.talvovio.meincongstar.core.ui.components.PriceView] shows: the euros and the two-digit
 * cents of a price, the period it is paid per, an optional struck-out original price, the labels
 * above and below the price, and an optional information text (HTML) beneath it.
 */
data class PriceData(
    val euroAmount: String,
    val centAmount: String,
    val duration: String,
    val originalPrice: String? = null,
    val mainLabel: String? = null,
    val bottomLabel: String? = null,
    val information: String? = null,
)
