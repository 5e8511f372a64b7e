/*
 * Turns a decay animation spec into a fling that starts a float spring state at the fling's
 * velocity.
 */
package obfuscated

import kotlin.math.abs

class SnapFlingAdapter(private val decayAnimationSpec: DecayAnimationSpec<Float>) : FlingBehavior<Float, FlingResult> {
    override suspend fun fling(
        scrollScope: ScrollScope,
        offset: Float,
        velocity: Float,
        onDelta: Function1<Float, Unit>,
    ): FlingAnimationResult<Float, FlingResult> {
        val animationState = MiscUtils.createFloatSpring(0.0f, velocity)
        // The second argument is the offset's size with the velocity's sign: offset -30 at
        // velocity 500 gives 30.
        return androidx.compose.foundation.gestures.snapping.c.b(
            scrollScope,
            Math.signum(velocity) * abs(offset),
            offset,
            animationState,
            decayAnimationSpec,
            onDelta
        )
    }
}
