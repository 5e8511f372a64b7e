package obfuscated;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class FadeAnimatorFactory implements FadeAnimationSource {

    public float targetAlpha;

    public FadeAnimatorFactory() {
        // Defaults to fully opaque as the fade-out target.
        this.targetAlpha = 1.0f;
    }

    /**
     *
     * @param view the view to fade
     * @return an {@link Animator} for the fade in animation
     */
    @Override
    public Animator createFadeInAnimator(View view) {
        // A view already at alpha 0 is treated as having final alpha 1, so the fade-in ends
        // visible.
        float finalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new FadeUpdateListener(view, finalAlpha, 0, 1));
        valueAnimator.addListener(new FadeListener(view, finalAlpha));
        return valueAnimator;
    }

    /**
     *
     * @param view the view to fade
     * @return an {@link Animator} for the fade out animation
     */
    @Override
    public Animator createFadeOutAnimator(View view) {
        float finalAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        float targetAlpha = this.targetAlpha;
        // The animator always runs 0 to 1. The alpha range it drives is passed to
        // FadeUpdateListener.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new FadeUpdateListener(view, 0, finalAlpha, targetAlpha));
        valueAnimator.addListener(new FadeListener(view, finalAlpha));
        return valueAnimator;
    }
}
