/*
 * Shows a horizontal row of small views, one per page of a ViewPager, with the current page's view
 * opaque and enlarged. setViewPager builds the row and hooks a page-change listener and a data-set
 * observer. Later adapter changes rebuild the row through that observer. A page selection moves
 * the highlight by running one animator on the new item and a reversed copy on the old one, and
 * tapping an item moves the pager to that page. scaleFactor is read only in setLayoutParams, so
 * the width sums in addIndicatorItem use whatever value it holds at that moment.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.ViewUtility;

public class CircleIndicator extends LinearLayout {

    /**
     * Instance data
     */
    private ViewPager mViewPager;
    /**
     * Created in setViewPager; each onChanged call reads the pager's current item and rebuilds
     * every item view.
     */
    private MyDataSetObserver mDataSetObserver;
    /**
     * The adapter mDataSetObserver is registered on, which the pager may since have replaced.
     */
    private PagerAdapter mObservedAdapter;
    /**
     * fadeOutAnimator plays the animator resource forward on the newly selected item;
     * fadeInAnimator plays the same resource through ReverseInterpolator on the item being left.
     */
    private Animator fadeOutAnimator, fadeInAnimator;
    /**
     * Scale of the highlighted item; stays 0 until setLayoutParams receives a WRAP_CONTENT height.
     */
    private float scaleFactor;
    /**
     * Lets setListeningForChanges add or remove the listener and observer only when the state
     * actually flips, so neither is registered twice.
     */
    private boolean listeningForChanges;
    /**
     * -1 marks unset; readAttributes fills the sizes, paddings and margin during construction.
     */
    private int itemMargin = -1;
    private int itemWidth = -1;
    private int itemHeight = -1;
    private int horizontalPadding = -1;
    private int verticalPadding = -1;
    private int animatorResId = R.animator.scale_with_alpha;
    private int drawableResId = R.drawable.circle_indicator_radius;
    /**
     * Index of the highlighted item; -1 means none, so the next selection has no previous item to
     * animate back.
     */
    private int currentPosition = -1;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int newPosition) {

            // With no adapter or no pages there are no item views to highlight.
            if (mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // Ending a running animation first puts its current target in its final state before
            // the shared animator is retargeted to another view.
            if (fadeInAnimator.isRunning()) {
                fadeInAnimator.end();
                fadeInAnimator.cancel();
            }

            if (fadeOutAnimator.isRunning()) {
                fadeOutAnimator.end();
                fadeOutAnimator.cancel();
            }

            // getChildAt returns null for an index outside the children, and both the -1 and the
            // null check skip the reverse animation in that case.
            View currentIndicator = getChildAt(currentPosition);
            if (currentPosition >= 0 && currentIndicator != null) {

                fadeInAnimator.setTarget(currentIndicator);
                fadeInAnimator.start();
            }

            final View selectedIndicator = getChildAt(newPosition);
            if (selectedIndicator != null) {
                fadeOutAnimator.setTarget(selectedIndicator);
                fadeOutAnimator.start();
            }

            // Recorded after both animations start, so the next selection animates this item back.
            currentPosition = newPosition;
        }

        // unused
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Constructor
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero default style attribute and resource mean only XML attributes and the dimension
        // resources are used.
        readAttributes(context, attrs, 0, 0);
    }

    /**
     * Adds an indicator view to the group.
     */
    private void addIndicatorItem() {

        // create a new view
        final View indicatorItem = new View(getContext());
        indicatorItem.setId(R.id.circle_indicator_item);
        indicatorItem.setClickable(true);
        // The click is mapped back to a page index by position among the children.
        indicatorItem.setOnClickListener(v -> CircleIndicator.this.onItemClicked(v));
        addView(indicatorItem, itemWidth, itemHeight);
        setItemBackground(indicatorItem, drawableResId);

        // apply margin to the item's layout params
        LayoutParams layoutParams = (LayoutParams) indicatorItem.getLayoutParams();
        // Both sides get the margin, which is why the width sum below counts two margins per
        // child.
        layoutParams.rightMargin = layoutParams.leftMargin = itemMargin;

        // apply view's layout params
        indicatorItem.setLayoutParams(layoutParams);

        // update our layout's width to hold the new item
        ViewGroup.LayoutParams thisLayoutParams = getLayoutParams();
        int numChildren = getChildCount();
        // One item at scaled width plus the rest at itemWidth plus margins. Example: width 10,
        // scale 1.5, margin 4, 3 children gives 15 + 20 + 24 = 59.
        thisLayoutParams.width = (int) (itemWidth * scaleFactor) +
                (numChildren - 1) * itemWidth +
                (numChildren * 2) * itemMargin;
        // This goes through the overridden setLayoutParams, which may reload scaleFactor and
        // resize the height; the width above was computed with the scaleFactor held before this
        // call.
        setLayoutParams(thisLayoutParams);

        // make the item 50% transparent
        indicatorItem.setAlpha(0.5f);
    }

    /**
     * Rebuilds the indicator views.
     */
    private void rebuildIndicators() {

        // remove all indicator views
        removeAllViews();

        // check
        final int adapterItemCount = mViewPager.getAdapter().getCount();
        // An empty adapter leaves the row with no children.
        if (adapterItemCount <= 0) {
            return;
        }

        // add an indicator for each adapter item
        final int currentItem = mViewPager.getCurrentItem();
        // Each item starts at half alpha and normal scale; only the current page's item is changed
        // afterward.
        for (int i = 0; i < adapterItemCount; i++) {
            addIndicatorItem();
        }

        // highlight the indicator of the current item
        final View current = getChildAt(currentItem);
        // The current item is set to full alpha and scale directly, with no animation.
        current.setAlpha(1.0f);
        current.setScaleX(scaleFactor);
        current.setScaleY(scaleFactor);
    }

    /**
     * Creates a default animator
     */
    private Animator createDefaultAnimator(Context context) {
        // Each call loads a new instance, so the two animators can run at the same time on
        // different targets.
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    /**
     * Creates a reverse animator
     */
    private Animator createReverseAnimator(Context context) {
        Animator a = AnimatorInflater.loadAnimator(context, animatorResId);
        // The interpolator maps t to 1 - t, so this copy runs from the resource's end values back
        // to its start values.
        a.setInterpolator(new ReverseInterpolator());
        return a;
    }

    /**
     * Creates all animators
     */
    private void createAnimators(Context context) {
        fadeOutAnimator = createDefaultAnimator(context);
        fadeInAnimator = createReverseAnimator(context);
    }

    /**
     * Returns the index of a child view
     */
    private int indexOfItem(View childView) {
        // Compares by identity, returning the child's position or -1 if the view is not a child.
        for (int i = 0, size = getChildCount(); i < size; ++i) {
            if (getChildAt(i) == childView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Initially reads the attributes from xml
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        ViewUtility.injectDependencies(this);

        // load DIMENs
        Resources res = context.getResources();
        // Width, horizontal padding and margin come only from dimension resources.
        itemWidth = res.getDimensionPixelOffset(R.dimen.circle_indicator_width);
        horizontalPadding = res.getDimensionPixelOffset(R.dimen.circle_indicator_padding_horizontal);
        itemMargin = res.getDimensionPixelOffset(R.dimen.circle_indicator_margin);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleIndicator, defStyleAttr, defStyleRes);
        // Styleable index 0 gives the item height and index 1 the vertical padding; each falls
        // back to its dimension resource when not set in XML.
        try {

            // read values from xml, falling back to DIMENs
            itemHeight = a.getDimensionPixelOffset(0, res.getDimensionPixelOffset(R.dimen.circle_indicator_height));
            verticalPadding = a.getDimensionPixelOffset(1, res.getDimensionPixelOffset(R.dimen.circle_indicator_padding_vertical));
        }

        // recycle
        finally {
            // Recycling in finally returns the TypedArray even if reading a value throws.
            a.recycle();
        }

        // configure layout
        drawableResId = R.drawable.circle_indicator_radius;
        setOrientation(LinearLayout.HORIZONTAL);
        // Items are laid out in one row and centered in the available space.
        setGravity(Gravity.CENTER);

        // create animators
        createAnimators(context);
    }

    /**
     * Called when an indicator item was clicked.
     */
    private void onItemClicked(View clickedView) {
        final int pos = indexOfItem(clickedView);
        if (pos >= 0) {
            // Smooth scroll; the pager then calls onPageSelected, which moves the highlight.
            mViewPager.setCurrentItem(pos, true);
        }
    }

    /**
     * Utility method to set the proper background for an indicator item
     */
    private void setItemBackground(View itemView, int drawableRes) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableRes, getContext().getTheme());
        // The inset shrinks the visible drawable inside the item by the padding on each side.
        itemView.setBackground(new InsetDrawable(drawable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // only intercept, when the height would be set to WRAP_CONTENT
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            TypedValue scaleValue = new TypedValue();
            getResources().getValue(R.dimen.circle_indicator_scale, scaleValue, true);
            scaleFactor = scaleValue.getFloat();

            params.height = (int) (itemHeight * scaleFactor);
        }
    }

    /**
     * Toggles listening for pager and data set changes
     */
    public void setListeningForChanges(boolean listen) {

        // Without a pager, or when already in the requested state, nothing changes.
        if (mViewPager != null && listeningForChanges != listen) {

            listeningForChanges = listen;
            if (listen) {
                mViewPager.addOnPageChangeListener(pageChangeListener);
                // The adapter is remembered so unregistering later targets this same adapter.
                mObservedAdapter = mViewPager.getAdapter();
                mObservedAdapter.registerDataSetObserver(mDataSetObserver);
                // An immediate rebuild picks up any adapter changes made while not listening.
                mDataSetObserver.onChanged();
            }
            else {
                mViewPager.removeOnPageChangeListener(pageChangeListener);
                mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
            }
        }
    }

    /**
     * Change the {@link ViewPager} reference
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager before the reference is replaced.
        setListeningForChanges(false);
        this.mViewPager = viewPager;
        if (mViewPager != null) {
            if (mViewPager.getAdapter() != null) {

                // Resetting the position keeps the previous pager's highlight from being animated
                // back on the new row.
                currentPosition = -1;
                rebuildIndicators();

                // Removing first keeps the listener from being added twice to the same pager.
                mViewPager.removeOnPageChangeListener(pageChangeListener);
                mViewPager.addOnPageChangeListener(pageChangeListener);
                // Runs the selection animation on the current page's item as if it had just been
                // selected.
                pageChangeListener.onPageSelected(mViewPager.getCurrentItem());

                mDataSetObserver = new MyDataSetObserver();
                mObservedAdapter = mViewPager.getAdapter();
                mObservedAdapter.registerDataSetObserver(mDataSetObserver);
                // Marked as listening so a later setListeningForChanges(false) detaches both.
                listeningForChanges = true;
            }
        }
    }

    /**
     * Observer which notifies us of data set changes.
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mViewPager == null) {
                return;
            }
            // The current item becomes the highlighted position so the next selection animates
            // back from it.
            currentPosition = mViewPager.getCurrentItem();
            rebuildIndicators();
        }
    }

    /**
     * Reverses the 'normal' scale_with_alpha animation.
     */
    private class ReverseInterpolator implements android.view.animation.Interpolator {
        @Override
        public float getInterpolation(float value) {
            // Example: 0.25 maps to 0.75, and 1 maps to 0, so the animation plays backward.
            return Math.abs(1.0f - value);
        }
    }
}
