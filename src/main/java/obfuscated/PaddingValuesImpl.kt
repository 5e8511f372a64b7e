/*
 * Padding stored as start, top, end and bottom, resolved to left and right by layout direction,
 * with value-based equality.
 */
package obfuscated

import androidx.compose.ui.unit.LayoutDirection

internal class PaddingValuesImpl(
    val start: Dp1,
    val top: Dp1,
    val end: Dp1,
    val bottom: Dp1
) : PaddingValues {

    /**
     * Ltr maps start to left; any other direction maps end to left. Example: start 4, end 8 gives
     * left 4, right 8 in Ltr and left 8, right 4 otherwise.
     */
    override fun calculateLeft(layoutDirection: LayoutDirection): Dp1 {
        return if (layoutDirection == LayoutDirection.Ltr) start
        else end
    }

    override fun calculateTop(): Dp1 {
        return top
    }

    override fun calculateRight(layoutDirection: LayoutDirection): Dp1 {
        return if (layoutDirection == LayoutDirection.Ltr) end
        else start
    }

    override fun calculateBottom(): Dp1 {
        return bottom
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PaddingValuesImpl) return false
        return start == other.start && top == other.top && end == other.end && bottom == other.bottom
    }

    /**
     * Folds the four sides in order with the multiplier 31, using the same fields as equals.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaddingValues(start=$start, top=$top, end=$end, bottom=$bottom)"
    }
}
