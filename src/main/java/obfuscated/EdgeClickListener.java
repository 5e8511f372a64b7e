/*
 * Checks each touch against the view's on-screen bounds and fires the action when a touch is
 * released near the right edge. The Rect is refreshed on every event, and the event is consumed
 * only when the action fires.
 */
package obfuscated;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

// Runs the action when a touch is released within edgeWidth pixels of the view's right edge.
public final class EdgeClickListener implements View.OnTouchListener {
    public final Rect rect;
    public final int edgeWidth;
    public final NoArgAction onClickedAction;

    public EdgeClickListener(Rect rect, int edgeWidth, NoArgAction onClickedAction) {
        this.rect = rect;
        this.edgeWidth = edgeWidth;
        this.onClickedAction = onClickedAction;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Rect r = this.rect;
        Intrinsics.checkNotNullParameter(r, "$r");
        NoArgAction action = this.onClickedAction;
        Intrinsics.checkNotNullParameter(action, "$onClickedAction");
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(event, "event");

        // The shared Rect is overwritten on each call, so its earlier contents never matter.
        view.getGlobalVisibleRect(r);

        // With a right edge of 1080 and an edgeWidth of 100, a release at raw x 980 or more fires
        // the action. Returning false otherwise leaves the event to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (float) (r.right - this.edgeWidth)) {
            action.call();
            return true;
        }
        return false;
    }
}
