/*
 * A RecyclerView that, once inflated, falls back to a layout animation loaded from resources when
 * its layout supplies none, and scales that animation's duration by the device's animator duration
 * scale setting so children animate in at the speed the user chose.
 */
package de.talvovio.meincongstar.core.ui.customviews;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.shared.util.ViewUtility;

public class AnimatedRecyclerView extends RecyclerView
{
	public AnimatedRecyclerView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs, 0);

		ViewUtility.injectDependencies(this);
	}

	@Override
	public final void onFinishInflate()
	{
		super.onFinishInflate();

		if (getLayoutAnimation() == null)
		{
			final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), de.talvovio.ja.R.anim.recycler_view_fall_down_layout);
			final Animation animation = controller.getAnimation();

			// The setting defaults to 1.0 when absent; a 300 ms animation with scale 0.5 becomes
			// 150 ms, and scale 0 gives 0 ms.
			final float duration = animation.getDuration();
			final ContentResolver resolver = getContext()
					.getContentResolver();
			// Respect the system-wide animator duration scale
			animation.setDuration((long) (Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) * duration));

			setLayoutAnimation(controller);
		}
	}
}
