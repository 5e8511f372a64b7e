/*
 * Moves an animation state's current index forward on each repeat of an animator, cycling through
 * the spec's values and setting a change flag.
 */
package obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CycleRepeatListener extends AnimatorListenerAdapter {
    public final AnimationState state;

    public CycleRepeatListener(AnimationState animationState) {
        this.state = animationState;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        AnimationState animationState = this.state;
        // The index wraps modulo the number of values. For example, with 3 values it goes 0, 1, 2,
        // 0. An empty values array makes the modulo throw ArithmeticException.
        animationState.currentIndex = (animationState.currentIndex + 1) % animationState.spec.values.length;
        animationState.indexChanged = true;
    }
}
