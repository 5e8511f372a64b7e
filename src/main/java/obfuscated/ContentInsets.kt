/*
 * Holds four edge values and reports them as rounded pixel counts through the intrinsic
 * measurement callbacks. Width queries use left for the minimum and right for the maximum, and
 * height queries use top and bottom. The layout direction argument is ignored. Equality compares
 * the sides with Dimension.areEqual, and toString formats each side through Dimension.format.
 */
package obfuscated

import androidx.compose.ui.unit.LayoutDirection

private class ContentInsets(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) : IntrinsicMeasurePolicy {

    override fun maxIntrinsicWidth(
        measurable: ScreenDensity,
        layoutDirection: LayoutDirection
    ) = measurable.roundToPx(right)

    override fun minIntrinsicWidth(
        measurable: ScreenDensity,
        layoutDirection: LayoutDirection
    ) = measurable.roundToPx(left)

    override fun maxIntrinsicHeight(measurable: ScreenDensity) = measurable.roundToPx(bottom)

    override fun minIntrinsicHeight(measurable: ScreenDensity) = measurable.roundToPx(top)

    /**
     * Two instances are equal only when all four sides match under Dimension.areEqual, checked
     * left, top, right, then bottom, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentInsets) return false

        if (!Dimension.areEqual(left, other.left)) return false
        if (!Dimension.areEqual(top, other.top)) return false
        if (!Dimension.areEqual(right, other.right)) return false
        if (!Dimension.areEqual(bottom, other.bottom)) return false

        return true
    }

    /**
     * Folds the four raw float hashes in declaration order, multiplying by 31 before adding each
     * new side.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "Insets(" +
            "left=${Dimension.format(left)}, " +
            "top=${Dimension.format(top)}, " +
            "right=${Dimension.format(right)}, " +
            "bottom=${Dimension.format(bottom)}" +
            ")"
    }
}
