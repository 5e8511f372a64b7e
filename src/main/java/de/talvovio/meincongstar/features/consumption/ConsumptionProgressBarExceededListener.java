/*
 * An animation listener that, when its animation ends, swaps the assigned bar's progress drawable
 * for the "exceeded" drawable.
 */
package de.talvovio.meincongstar.features.consumption;

import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.animation.AnimationListenerAdapter;

class ConsumptionProgressBarExceededListener extends AnimationListenerAdapter {
  /**
   * Must be assigned before the animation ends, or onAnimationEnd dereferences null.
   */
  ConsumptionProgressBar progressBar;

  @Override
  public void onAnimationEnd(Animation animation) {
      ProgressBar bar = progressBar;
      // The drawable is loaded with a null theme, so theme attributes in it are not resolved.
      bar.setProgressDrawable(ResourcesCompat.getDrawable(bar.getResources(), R.drawable.progress_horizontal_exceeded, null));
  }
}
