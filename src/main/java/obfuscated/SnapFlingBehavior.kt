/*
 * Fling behavior that builds a float spring through MiscUtils from 0 and maxOffset. It passes that
 * spring, the stored animation spec and the snap-offset function to a Compose snapping routine and
 * returns that routine's outcome.
 */
package obfuscated

class SnapFlingBehavior(
    val animationSpec: Provider3<Float>
) : ApproachAnimator<Float, FloatVector> {

    override suspend fun fling(
        scope: ScrollingScope,
        initialVelocity: Float,
        maxOffset: Float,
        snapOffset: ValueFunction<Float, Float?>
    ): AnimationOutcome {
        val spring = MiscUtils.createFloatSpring(0F, maxOffset)
        return androidx.compose.foundation.gestures.snapping.c.a(scope, initialVelocity, spring, animationSpec, snapOffset)
    }
}
