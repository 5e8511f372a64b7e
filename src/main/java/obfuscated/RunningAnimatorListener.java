/*
 * Tracks which animators of a Transition2 are running. A start adds the animator to owner.z, and
 * an end removes it from owner.z and from the shared animators map.
 */
package obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunningAnimatorListener extends AnimatorListenerAdapter {
    public final Transition2 owner;
    public final ArrayMap animators;

    public RunningAnimatorListener(Transition2 transition, ArrayMap arrayMap) {
        this.owner = transition;
        this.animators = arrayMap;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The map entry is removed only on end; a start does not add to the map.
        this.animators.remove(animator);
        this.owner.z.remove(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.z.add(animator);
    }
}
