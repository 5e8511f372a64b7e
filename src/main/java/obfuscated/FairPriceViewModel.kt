package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * What FairPriceView draws: the [price], the label above it, the text styles and colour, the
 * footnote icon ([isVisible], tapped: [onClick]) and the crossed-out original price
 * ([originalPrice]); [index] keeps the test tags of several prices on one screen apart.
 */
data class FairPriceViewModel(
    val price: FairPriceValue,
    val textStyles: FairPriceViewTextStyles = FairPriceViewTextStyles(),
    val mainLabel: String = "",
    val textColor: Color = ColorTokens.colors.text,
    val index: Int = 0,
    val alignBelowMainLabel: Boolean = false,
    val isVisible: Boolean = false,
    val onClick: (() -> Unit)? = null,
    val originalPrice: String = "",
    val bottomSpacing: Dp = 0.dp,
) {
    val minPriceIsFraction: Boolean get() = price.minPriceFraction.isNotEmpty()
    val maxPriceVisible: Boolean get() = price.maxPrice != null
    val maxPrice: String get() = price.maxPrice.orEmpty()
    val maxPriceIsFraction: Boolean get() = price.maxPriceFraction.isNotEmpty()
    val maxPriceFraction: String get() = price.maxPriceFraction
    val hasReplacement: Boolean get() = originalPrice.isNotEmpty()
}
