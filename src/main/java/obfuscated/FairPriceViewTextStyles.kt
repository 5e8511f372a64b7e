/*
 * Groups six Compose TextStyle values named for parts of a price display: the main label, the
 * recurring price with its fraction and unit, the duration and the original price. Each one
 * defaults to a style taken from ColorTokens.textStyles. Equality, hashing and toString are
 * written by hand over all six fields, in declaration order.
 */
package obfuscated

import androidx.compose.ui.text.TextStyle

/**
 * Three defaults share labelStyle: the main label, the duration and the original price. So an
 * instance built with no arguments has these three fields equal, and changing labelStyle changes
 * all three.
 */
class FairPriceViewTextStyles(
    val mainLabelTextStyle: TextStyle = ColorTokens.textStyles.labelStyle,
    val recurringPriceTextStyle: TextStyle = ColorTokens.textStyles.priceStyle,
    val recurringPriceFractionTextStyle: TextStyle = ColorTokens.textStyles.priceFractionStyle,
    val recurringPriceUnitTextStyle: TextStyle = ColorTokens.textStyles.priceUnitStyle,
    val durationTextStyle: TextStyle = ColorTokens.textStyles.labelStyle,
    val originalPriceTextStyle: TextStyle = ColorTokens.textStyles.labelStyle
) {
    /**
     * Returns true at once for the same reference. Otherwise it compares the fields one by one
     * using TextStyle equality and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FairPriceViewTextStyles) return false
        if (this.mainLabelTextStyle != other.mainLabelTextStyle) return false
        if (this.recurringPriceTextStyle != other.recurringPriceTextStyle) return false
        if (this.recurringPriceFractionTextStyle != other.recurringPriceFractionTextStyle) return false
        if (this.recurringPriceUnitTextStyle != other.recurringPriceUnitTextStyle) return false
        if (this.durationTextStyle != other.durationTextStyle) return false
        if (this.originalPriceTextStyle != other.originalPriceTextStyle) return false
        return true
    }

    /**
     * Multiplies by 31 at each step and follows the same field order as equals, so instances that
     * are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = mainLabelTextStyle.hashCode()
        result = result * 31 + recurringPriceTextStyle.hashCode()
        result = result * 31 + recurringPriceFractionTextStyle.hashCode()
        result = result * 31 + recurringPriceUnitTextStyle.hashCode()
        result = result * 31 + durationTextStyle.hashCode()
        result = result * 31 + originalPriceTextStyle.hashCode()
        return result
    }

    override fun toString(): String {
        return "FairPriceViewTextStyles(" +
                "mainLabelTextStyle=" +
                this.mainLabelTextStyle +
                ", recurringPriceTextStyle=" +
                this.recurringPriceTextStyle +
                ", recurringPriceFractionTextStyle=" +
                this.recurringPriceFractionTextStyle +
                ", recurringPriceUnitTextStyle=" +
                this.recurringPriceUnitTextStyle +
                ", durationTextStyle=" +
                this.durationTextStyle +
                ", originalPriceTextStyle=" +
                this.originalPriceTextStyle +
                ")"
    }
}
