/*
 * Exposes an animation's start time, value, velocity, duration and play time, with reset.
 */
package obfuscated

interface AnimationTiming {
    val startTimeNanos: Long
    val value: Float
    val velocity: Float
    fun getDurationNanos(): Long
    val playTimeNanos: Long

    fun reset()
}
