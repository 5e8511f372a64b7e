/*
 * Provides a CoordinatorLayout behavior that keeps a vertical offset for its child through a qq5
 * helper. Each layout pass lays out the child, creates the helper on first use, records the
 * child's new top and left in it, and then calls its a(). An offset stored in pendingOffset before
 * the helper can take it is applied once, after that layout, and then cleared.
 */
package obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.c<V> {

    public qq5 offsetHelper;
    public int pendingOffset;

    public ViewOffsetBehavior() {
        this.pendingOffset = 0;
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingOffset = 0;
    }

    @Override
    public boolean l(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new qq5(child);
        }
        qq5 helper = this.offsetHelper;
        View view = helper.a;
        helper.b = view.getTop();
        helper.c = view.getLeft();
        this.offsetHelper.a();
        // For example, a pendingOffset of 40 with d at 0 sets d to 40, calls a() again, and resets
        // pendingOffset to 0; a pendingOffset equal to d skips the second a() call.
        int offset = this.pendingOffset;
        if (offset != 0) {
            qq5 helper2 = this.offsetHelper;
            if (helper2.d != offset) {
                helper2.d = offset;
                helper2.a();
            }
            this.pendingOffset = 0;
        }
        // Returning true reports that this behavior laid out the child itself.
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.l(layoutDirection, child);
    }

    public int getCurrentOffset() {
        return getOffsetDelta();
    }

    public final int getOffsetDelta() {
        qq5 helper = this.offsetHelper;
        // Before the first layout pass no helper exists, so the delta is 0.
        if (helper != null) {
            return helper.d;
        }
        return 0;
    }

}
