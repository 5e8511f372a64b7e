/*
 * Listener bound to one BaseTransientBottomBar. When the animation starts, it fades the content
 * layout's views using the bar's duration and the layout's interpolator. When the animation ends,
 * it calls the bar's c method.
 */
package obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades out the message and, if visible, the action view of a snackbar when the animation starts.
 */
public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.bar.c();
    }

    @Override
    public final void onAnimationStart(Animator animation) {

        BaseTransientBottomBar transientBottomBar = this.bar;
        ContentCallback contentViewCallback = transientBottomBar.j;
        int animationDuration = transientBottomBar.b_4;
        SnackbarContentLayout layout = (SnackbarContentLayout) contentViewCallback;
        // Alpha is forced to 1 first, so each fade starts fully opaque even if an earlier
        // animation left the view partly faded.
        layout.a.setAlpha(1);
        float alpha = 0;
        ViewPropertyAnimator tmpAnimator;
        layout.a.animate()
                .alpha(alpha)
                .setDuration(((long) animationDuration))
                .setInterpolator(layout.c)
                .setStartDelay(0).start();
        // A visibility of 0 is View.VISIBLE, so view b is faded only when it is shown; a hidden or
        // gone view keeps its alpha.
        if (layout.b.getVisibility() == 0) {
            layout.b.setAlpha(1);
            tmpAnimator = layout.b.animate()
                    .alpha(alpha)
                    .setDuration(((long) animationDuration))
                    .setInterpolator(layout.c).setStartDelay(0);
            tmpAnimator.start();
        }

    }

    public SnackbarAnimatorListener(BaseTransientBottomBar bar, int type) {
        super();
        this.bar = bar;
    }
}
