/*
 * Animation spec with a fixed delay and duration that hands value and velocity computation to a
 * wrapped ko5 built around an easing-based float spec. Its total duration in nanoseconds is delay
 * plus duration in milliseconds, times one million, so the defaults give 300,000,000. getWidth
 * reports the delay and getHeight the duration, and the spec never loops.
 */
package obfuscated

/**
 * Duration-based animation spec that delegates to an easing-driven spec.
 */
class CubicAnimationSpec<V : AnimVector>(
    private val durationMillis: Int = 300,
    private val delayMillis: Int = 0,
    private val easing: EasingCurve = Easings.defaultEasing
) : LayoutMetrics<V> {



    private val wrappedSpec: ko5<V> = ko5(EasingFloatSpec(
        durationMillis,
        delayMillis,
        easing
    ))

    override fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
        // End velocity comes from the same c call that getVelocityFromNanos uses, evaluated at the
        // total duration, delay included.
        val durationNanos = getDurationNanos(initialValue, targetValue, initialVelocity)
        return wrappedSpec.c(durationNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return wrappedSpec.e(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return wrappedSpec.c(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return (getWidth() + getHeight()) * 1_000_000L
    }

    override fun isLooping(): Boolean {
        return false
    }

    override fun getWidth(): Int {
        return delayMillis
    }

    override fun getHeight(): Int {
        return durationMillis
    }
}
