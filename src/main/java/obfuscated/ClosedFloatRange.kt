/*
 * Closed Float range in which all empty ranges are equal to each other and share one hash code.
 */
package obfuscated

/**
 * A closed floating-point range.
 */
class ClosedFloatRange(override val start: Float, override val endInclusive: Float) : FloatingPointRange<Float> {

    override fun lessThanOrEqual(a: Float, b: Float): Boolean = a <= b

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * Written as a negation so that a NaN bound also makes the range empty, since any comparison
     * with NaN is false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is ClosedFloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
