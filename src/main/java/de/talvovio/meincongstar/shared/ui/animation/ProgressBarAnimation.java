/*
 * Animates a ProgressBar's progress linearly from one value to another over the animation's
 * interpolated time.
 */
package de.talvovio.meincongstar.shared.ui.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With from 20, to 80 and interpolated time 0.5, the value is 20 + 60 × 0.5 = 50. The int
        // cast drops the fraction, so 49.9 shows as 49.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
