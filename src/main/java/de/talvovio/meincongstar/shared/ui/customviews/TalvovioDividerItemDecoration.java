/*
 * Draws a dashed-line drawable below each visible RecyclerView child except the last, spanning the
 * list's width inside its horizontal padding.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.R;

public class TalvovioDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable dividerDrawable;

    /**
     * Constructor
     */
    public TalvovioDividerItemDecoration(Context context) {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.dashed_line);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last visible child without a line below it.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: child bottom 200, bottom margin 8 and drawable height 2 give a line from
            // 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerDrawable.getIntrinsicHeight();

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(canvas);
        }
    }
}
