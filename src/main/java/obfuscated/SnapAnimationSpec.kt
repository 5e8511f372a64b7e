/*
 * An animation spec that holds the initial value for delay milliseconds, then jumps to the target,
 * and leaves velocity unchanged.
 */
package obfuscated

class SnapAnimationSpec<V : ListSource>(@JvmField val delay: Int = 0) : LayoutMetrics<V> {
    override val isInfinite: Boolean
        get() = false

    override fun getDurationNanos(initialValue: ListSource, targetValue: ListSource, initialVelocity: ListSource): Long {
        // width is delay, so a delay of 300 gives 300,000,000 nanoseconds.
        return width * 1000000L
    }

    override val height: Int
        get() = 0

    override val width: Int
        get() = delay

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        // With a delay of 300, a play time of 299,999,999 ns returns initialValue and 300,000,000
        // ns returns targetValue.
        return if (playTimeNanos < delay * 1000000L) {
            initialValue
        } else {
            targetValue
        }
    }

    override fun getEndVelocity(initialValue: ListSource, targetValue: ListSource, initialVelocity: ListSource): ListSource {
        return initialVelocity
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return initialVelocity
    }
}
