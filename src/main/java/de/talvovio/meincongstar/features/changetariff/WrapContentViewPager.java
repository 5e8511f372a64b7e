package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import de.talvovio.meincongstar.R;

/**
 * ViewPager wrapping the height of its content instead of filling up the complete screen.
 * The height of this ViewPager may be managed via LayoutParams
 * or kept above a minimum percentage of the screen height.
 *
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Let pages draw outside of their own bounds
        setClipChildren(false);
        // How many pages are kept on each side of the current page
        setOffscreenPageLimit(50);
        // Set the gap between each page
        setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.default_wrap_content_view_pager_page_margin));
    }

    /**
     * Once true, the height is locked. Later content changes or setMinScreenPercentage calls no
     * longer resize the pager.
     */
    private boolean heightFixed;

    private Integer minScreenPercentage = null;
    private int getMinHeight() {
        if(minScreenPercentage == null) {
            return 0;
        }
        // Null means no minimum. Example: 40 percent on a 1920-pixel-high screen gives 768 px.
        return (int) (minScreenPercentage * getContext().getResources().getDisplayMetrics().heightPixels/100.0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(!heightFixed) {

            int minHeight = getMinHeight();
            // If this stays 0, the final super call receives an unspecified spec of size 0. This
            // happens when no page has height; an EXACTLY parent's spec is passed on unchanged.
            int newHeightMeasureSpec = 0;

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
                // We can grow as big as our children

                // Let children measure themselves to fit this Pagers width and arbitrary height, so we can retrieve the max height
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                // Pages are measured against the content width, excluding the pager's horizontal
                // padding.
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                int maxHeight = 0;
                // Only attached pages are children. The offscreen limit of 50 keeps up to 50 pages
                // on each side attached, so nearly every page competes for the tallest height.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    if(h > maxHeight) {
                        maxHeight = h;
                    }
                }

                // A height of 0 means no page has content yet. The height stays unfixed so a later
                // measure pass tries again.
                if(maxHeight > 0) {

                    // make sure the minimum height set via percentage is not undercut
                    maxHeight = Math.max(maxHeight, minHeight);

                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
                    // Stored in the layout params so every later pass in the fixed branch reuses
                    // it.
                    layoutParams.height = maxHeight;
                    heightFixed = true;
                }


            } else {
                newHeightMeasureSpec = heightMeasureSpec;
            }



            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
        }

    }


    /**
     * Sets the minimum percent of the total screen height used by this ViewPager.
     * @param percentage the minimum height to use for this WrapContentViewPager, in percent of the screen height
     */
    public void setMinScreenPercentage(Integer percentage) {
        // Only takes effect before the height has been fixed.
        minScreenPercentage = percentage;
    }

}
