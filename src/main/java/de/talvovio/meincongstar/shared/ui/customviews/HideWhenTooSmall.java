/*
 * A LinearLayout that first measures its content at its natural size. If that does not fit the
 * bounded space offered along its orientation, it measures again with size zero on that axis so it
 * takes no room.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HideWhenTooSmall extends LinearLayout {

    protected HideWhenTooSmall()
    {
        super(null);
    }

    public HideWhenTooSmall(Context context)
    {
        super(context);
    }

    public HideWhenTooSmall(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both specs are UNSPECIFIED here, so the measured size is the content's natural size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        if (getOrientation() == VERTICAL) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only EXACTLY or AT_MOST limits can be too small; under UNSPECIFIED the natural
            // measurement stands. Example: natural height 120 and AT_MOST 100 lead to a second
            // pass with height 0 EXACTLY.
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                if (heightSize < measuredHeight) {
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
                }
            }
        }
        else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                if (widthSize < measuredWidth) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            }
        }
    }
}
