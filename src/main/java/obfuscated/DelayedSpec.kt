/*
 * A value spec defined only by its duration. Specs with equal durations are equal and hash alike,
 * and each created spec is a snap built from that duration.
 */
package obfuscated

/**
 * Specification holding a single [durationMillis] value.
 */
class DelayedSpec<T>(
    val durationMillis: Int
) : ValueSpec<T> {
    /**
     * The no-argument form uses a duration of 0.
     */
    constructor() : this(0)

    override fun equals(other: Any?): Boolean {
        if (other is DelayedSpec<*>) {
            return other.durationMillis == durationMillis
        }
        return false
    }

    override fun hashCode(): Int = durationMillis

    override fun <V : ListSource> createSpec(
        converter: ValueConverter<T, V>
    ): LayoutMetrics<V> =

        SnapAnimationSpec(durationMillis)

}
