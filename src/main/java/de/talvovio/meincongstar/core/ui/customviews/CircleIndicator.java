/*
 * Draws one dot per ViewPager page in a centred horizontal row and marks the current page's dot
 * with full alpha and an enlarged scale. setViewPager hooks up an adapter-change listener and,
 * through updateAdapter, a page-change listener and a data-set observer. createIndicators rebuilds
 * the dots from the adapter count, the page-change listener animates the old dot down and the new
 * one up, and PageObserver rebuilds the row when the adapter's data changes. currentPosition is
 * the state they share. scale is read in setLayoutParams, so the width and selected-dot size in
 * createIndicators depend on params with a WRAP_CONTENT height having been applied first.
 */
package de.talvovio.meincongstar.core.ui.customviews;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import de.talvovio.ja.R;

import java.util.ArrayList;

import obfuscated.IndicatorAdapterChangeListener;
import de.talvovio.meincongstar.shared.util.ViewUtility;
import obfuscated.Styleables;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A circular indicator for {@link ViewPager}.
 */
public class CircleIndicator extends LinearLayout
{
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

	public int margin = -1;
	public int itemWidth = -1;
	public int itemHeight = -1;
	public int paddingHorizontal = -1;
	public int paddingVertical = -1;

	public int itemDrawableRes = R.drawable.circle_indicator_radius;

	/**
	 * Enlargement of the selected dot; stays 0 until setLayoutParams receives a WRAP_CONTENT
	 * height.
	 */
	public float scale;

	/**
	 * Index of the highlighted dot, -1 meaning none, which keeps onPageSelected from deselecting
	 * anything.
	 */
	public int currentPosition = -1;

	public ViewPager viewPager;
	public PageObserver pageObserver;
	private IndicatorAdapterChangeListener adapterChangeListener;

	/**
	 * Both animators inflate the same resource; the deselect one plays it backwards through
	 * ReverseInterpolator, so one animation definition serves both directions.
	 */
	public final Animator selectAnimator;
	public final Animator deselectAnimator;

	//region Initialization

	public CircleIndicator(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		ViewUtility.injectDependencies(this);

		// Read layout dimensions from resources
		{
			final Resources resources = context.getResources();

			itemWidth = resources.getDimensionPixelOffset(R.dimen.circle_indicator_width);
			paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.circle_indicator_padding_horizontal);
			margin = resources.getDimensionPixelOffset(R.dimen.circle_indicator_margin);

			// Height and vertical padding can be overridden per layout through styled attribute
			// indices 0 and 1, falling back to the resource dimensions; recycle runs in finally so
			// the TypedArray is returned even if reading throws.
			final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, Styleables.CIRCLE_INDICATOR, 0, 0);
			try
			{
				itemHeight = styledAttributes.getDimensionPixelOffset(0, resources.getDimensionPixelOffset(R.dimen.circle_indicator_height));
				paddingVertical = styledAttributes.getDimensionPixelOffset(1, resources.getDimensionPixelOffset(R.dimen.circle_indicator_padding_vertical));
			}
			finally
			{
				styledAttributes.recycle();
			}
		}

		// Configure layout
		{
			itemDrawableRes = R.drawable.circle_indicator_radius;
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
		}

		// Create animation
		{
			selectAnimator = AnimatorInflater.loadAnimator(context, R.animator.scale_with_alpha);

			deselectAnimator = AnimatorInflater.loadAnimator(context, R.animator.scale_with_alpha);
			deselectAnimator.setInterpolator(new ReverseInterpolator());
		}
	}

	/**
	 * Rebuilds the row from scratch; with no adapter or zero pages it leaves the row empty.
	 */
	public final void createIndicators()
	{
		removeAllViews();

		final PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null)
		{
			return;
		}

		final int count = adapter.getCount();
		if (count <= 0)
		{
			return;
		}

		int currentItem = viewPager.getCurrentItem();

		for (int i = 0; i < count; ++i)
		{
			final View item = new View(getContext());
			item.setId(R.id.circle_indicator_item);
			item.setClickable(true);
			// The page is looked up from the clicked view's position among the children at click
			// time; a view no longer in the row gives -1 and is ignored.
			item.setOnClickListener(v ->
			{
				final int index = indexOfChild(v);
				if (index >= 0)
				{
					viewPager.setCurrentItem(index, true);
				}
			});
			addView(item, itemWidth, itemHeight);

			item.setBackground(new InsetDrawable(
					ResourcesCompat.getDrawable(getResources(), itemDrawableRes, getContext().getTheme()),
					paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical
			));

			LayoutParams margins = (LayoutParams) item.getLayoutParams();
			margins.rightMargin = margins.leftMargin = margin;
			item.setLayoutParams(margins);
			ViewGroup.LayoutParams layoutParams = getLayoutParams();

			// The width is recomputed after every added dot, so only the value from the last pass,
			// using the final child count, remains.
			int childCount = getChildCount();

			// The width reserves room for one scaled circle plus unscaled ones: 3 items, margin 4,
			// width 8, scale 1.5 gives 24 + 12 + 16 = 52 px.
			layoutParams.width = ((childCount * 2) * margin) + (int) (itemWidth * scale) + ((childCount - 1) * itemWidth);
			setLayoutParams(layoutParams);

			item.setAlpha(0.5f);
		}

		// The current page's dot is set straight to full alpha and scale without animating; the
		// other dots keep the 0.5 alpha from the loop.
		View firstItem = getChildAt(currentItem);
		firstItem.setAlpha(1f);
		firstItem.setScaleX(scale);
		firstItem.setScaleY(scale);
	}

	/**
	 * Resets currentPosition so nothing is deselected, rebuilds the dots, and re-registers the
	 * page listener; removing before adding keeps it registered once however often this runs.
	 */
	public final void updateAdapter(PagerAdapter oldAdapter, PagerAdapter newAdapter)
	{
		currentPosition = -1;
		createIndicators();

		viewPager.removeOnPageChangeListener(pageChangeListener);
		viewPager.addOnPageChangeListener(pageChangeListener);

		if (oldAdapter != null && pageObserver != null)
		{
			oldAdapter.unregisterDataSetObserver(pageObserver);
		}

		if (newAdapter != null)
		{
			// Firing onPageSelected by hand runs the select animation on the current page's dot
			// right away.
			pageChangeListener.onPageSelected(viewPager.getCurrentItem());

			pageObserver = new PageObserver();
			newAdapter.registerDataSetObserver(pageObserver);
		}
	}

	//endregion Initialization

	//region Layout

	@Override
	public void setLayoutParams(final ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);

		// scale is read only when the height arrives as WRAP_CONTENT, and that height is then
		// replaced by itemHeight * scale, so later calls see a fixed height and keep the earlier
		// scale; itemHeight 8 with scale 1.5 gives 12 px.
		if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.circle_indicator_scale, outValue, true);
			scale = outValue.getFloat();

			params.height = (int) (itemHeight * scale);
		}
	}

	//endregion Layout

	//region Setup

	public void setViewPager(ViewPager viewPager)
	{
		// Passing null detaches the page, adapter and data-set listeners from the current pager; a
		// non-null pager first detaches the old one through the same path, then attaches.
		if (viewPager == null)
		{
			if (this.viewPager != null)
			{
				this.viewPager.removeOnPageChangeListener(pageChangeListener);
				this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
				adapterChangeListener = null;

				final PagerAdapter adapter = this.viewPager.getAdapter();
				if (adapter != null && pageObserver != null)
				{
					adapter.unregisterDataSetObserver(pageObserver);
				}
				pageObserver = null;

				this.viewPager = null;
			}
		}
		else
		{
			setViewPager(null);
			this.viewPager = viewPager;
			final PagerAdapter adapter = viewPager.getAdapter();

			// The adapter-change listener is registered even when the pager has no adapter yet;
			// updateAdapter runs now only when one exists.
			adapterChangeListener = new IndicatorAdapterChangeListener(this);
			viewPager.addOnAdapterChangeListener(adapterChangeListener);

			if (adapter != null)
			{
				updateAdapter(null, adapter);
			}
		}
	}

	//endregion Setup

	//region Animation

	public static final class ReverseInterpolator implements Interpolator
	{
		private ReverseInterpolator()
		{
		}

		@Override
		public final float getInterpolation(float value)
		{
			// Maps progress back to front: 0 gives 1, 0.25 gives 0.75, 1 gives 0.
			return Math.abs(1.0f - value);
		}
	}

	public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public final void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public final void onPageSelected(int pageIndex)
		{
			if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0)
			{
				return;
			}

			// A running animator is ended, jumping its old target to final values, before being
			// retargeted, so no dot is left half-scaled.
			if (deselectAnimator.isRunning())
			{
				deselectAnimator.end();
				deselectAnimator.cancel();
			}

			if (selectAnimator.isRunning())
			{
				selectAnimator.end();
				selectAnimator.cancel();
			}

			// Deactivate previous circle
			{
				// getChildAt returns null for an out-of-range index, so a stale position after the
				// row shrank is skipped.
				View circleView = getChildAt(currentPosition);
				if (currentPosition >= 0 && circleView != null)
				{
					deselectAnimator.setTarget(circleView);
					deselectAnimator.start();
				}
			}

			// Activate current circle
			{
				View circleView = getChildAt(pageIndex);
				if (circleView != null)
				{
					selectAnimator.setTarget(circleView);
					selectAnimator.start();
				}
			}

			currentPosition = pageIndex;
		}

		@Override
		public final void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels)
		{
		}
	};

	//endregion Animation

	//region Observers

	public final class PageObserver extends DataSetObserver
	{
		@Override
		public final void onChanged()
		{
			super.onChanged();
			if (viewPager == null)
			{
				return;
			}

			// The current item becomes currentPosition before rebuilding, so the next page
			// selection animates that dot back down.
			currentPosition = viewPager.getCurrentItem();
			createIndicators();
		}
	}

	//endregion Observers
}
