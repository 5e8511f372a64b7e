/*
 * Declares how a Float animation computes its duration, its value and velocity at a play time, and
 * its end velocity, from initial value, target and initial velocity.
 */
package obfuscated

interface FloatAnimationSpec : AnimationSpec<Float> {
    fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long

    fun getValueFromNanos(initialValue: Float, targetValue: Float, initialVelocity: Float, playTimeNanos: Long): Float

    fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun getVelocityFromNanos(initialValue: Float, targetValue: Float, initialVelocity: Float, playTimeNanos: Long): Float
}
