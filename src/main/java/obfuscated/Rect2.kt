package obfuscated

import kotlin.math.max
import kotlin.math.min

/**
 * Creates an axis aligned [Rect2] bounding box
 *
 * @property left The minimum horizontal dimension of the rectangle
 * @property top The minimum vertical dimension of the rectangle
 * @property right The maximum horizontal dimension of the rectangle
 * @property bottom The maximum vertical dimension of the rectangle
 */
data class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {

    /**
     * The width of this rectangle. Equivalent to [right] - [left]. To set the width,
     * use [copy] passing the desired [right] (or [left]) value.
     */
    val width: Float get() = right - left

    /**
     * The height of this rectangle. Equivalent to [bottom] - [top].
     * To set the height, use [copy] passing the desired [bottom] (or [top]) value.
     */
    val height: Float get() = bottom - top

    /**
     * The offset associated with the center of this rectangle.
     */
    val center: Long get() = SizeUtils2.offsetOf(width / 2 + left, height / 2 + top)

    /**
     * Returns a new clipping Rect by taking the intersection
     * of this [Rect2] and the supplied [Rect2].
     */
    internal fun intersect(other: Rect2): Rect2 =
        Rect2(
            max(left, other.left),
            max(top, other.top),
            min(right, other.right),
            min(bottom, other.bottom)
        )

    /**
     * Returns true if this [Rect2] and [other] have an intersecting area with a non-zero
     * width and height
     */
    internal fun overlaps(other: Rect2): Boolean {
        // Touching edges do not overlap. Rect2(0,0,10,10) and Rect2(10,0,20,10) share only x = 10
        // and return false.
        if (right <= other.left || other.right <= left)
            return false
        // Same strict test on the vertical axis.
        if (bottom <= other.top || other.bottom <= top)
            return false
        return true
    }

    /**
     * Creates a [Rect2] relative to this [Rect2] translated by the specified
     * [x] and [y] offsets
     */
    fun translate(x: Float, y: Float): Rect2 = Rect2(left + x, top + y, right + x, bottom + y)

    /**
     * Creates a [Rect2] containing the bounds of this one,
     * translated by the packed offset [delta].
     */
    fun translateBy(delta: Long): Rect2 = Rect2(
        left + OffsetUtils.offsetX(delta),
        top + OffsetUtils.offsetY(delta),
        right + OffsetUtils.offsetX(delta),
        bottom + OffsetUtils.offsetY(delta)
    )

    /**
     * Companion object for statically available Rect properties
     */
    companion object {
        /**
         * Returns a Rect with zero size at position zero.
         */
        val ZERO = Rect2(0f, 0f, 0f, 0f)
    }

    /**
     * compareTo makes NaN equal to NaN and 0f unequal to -0f, matching how Float.hashCode treats
     * them.
     */
    override fun equals(other: Any?): Boolean {
        return other is Rect2 &&
            left.compareTo(other.left) == 0 &&
            top.compareTo(other.top) == 0 &&
            right.compareTo(other.right) == 0 &&
            bottom.compareTo(other.bottom) == 0
    }

    /**
     * Hashes all four edges, consistent with equals because Float.hashCode separates values
     * exactly as compareTo does.
     */
    override fun hashCode(): Int {
        var r = left.hashCode()
        r = 31 * r + top.hashCode()
        r = 31 * r + right.hashCode()
        r = 31 * r + bottom.hashCode()
        return r
    }

    /**
     * Returns a string representation of this object.
     */
    override fun toString(): String {
        return "Rect.fromLTRB(${left.toStringAsFixed()}, ${top.toStringAsFixed()}, " +
            "${right.toStringAsFixed()}, ${bottom.toStringAsFixed()}" +
            ")"
    }
}
