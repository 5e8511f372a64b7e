/*
 * Clears the running flag on the host's target when an animation ends; Android also calls
 * onAnimationEnd after a cancel, so the flag is cleared either way.
 */
package obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimationHost owner;

    public AnimationEndListener(AnimationHost animationHost) {
        this.owner = animationHost;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.target.setRunning(false);
    }
}
