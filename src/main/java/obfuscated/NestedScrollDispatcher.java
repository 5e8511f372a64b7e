/*
 * Static forwarders from a scrolling child to its ViewParent's nested scroll callbacks. Each
 * passes its arguments unchanged and returns the parent's answer where the callback gives one.
 * Callers follow the parent's order: start, accepted, pre-scroll and scroll, pre-fling and fling,
 * then stop.
 */
package obfuscated;

import android.view.View;
import android.view.ViewParent;

/**
 * 直接调用{@link ViewParent}的嵌套滚动回调
 */
public final class NestedScrollDispatcher {

    private NestedScrollDispatcher() {
    }

    /**
     * consumed tells the parent whether the child used the fling; the result says whether the
     * parent consumed or reacted to it.
     */
    public static boolean dispatchNestedFling(ViewParent viewParent,
                                              View view,
                                              float velocityX,
                                              float velocityY,
                                              boolean consumed) {
        return viewParent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    /**
     * A true result means the parent takes the fling before the child does.
     */
    public static boolean dispatchNestedPreFling(ViewParent viewParent,
                                                 View view,
                                                 float velocityX,
                                                 float velocityY) {
        return viewParent.onNestedPreFling(view, velocityX, velocityY);
    }

    /**
     * The parent writes the distances it used into consumed, x at index 0 and y at index 1, so the
     * array needs at least two slots.
     */
    public static void dispatchNestedPreScroll(ViewParent viewParent,
                                               View view,
                                               int dx,
                                               int dy,
                                               int[] consumed) {
        viewParent.onNestedPreScroll(view, dx, dy, consumed);
    }

    public static void dispatchNestedScroll(ViewParent viewParent,
                                            View view,
                                            int dxConsumed,
                                            int dyConsumed,
                                            int dxUnconsumed,
                                            int dyUnconsumed) {
        viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * Call only after dispatchStartNestedScroll returned true; view is the child and view2 is the
     * target.
     */
    public static void dispatchNestedScrollAccepted(ViewParent viewParent,
                                                    View view,
                                                    View view2, int axes) {
        viewParent.onNestedScrollAccepted(view, view2, axes);
    }

    /**
     * axes holds the scroll axis flags, and a true result means the parent accepts this nested
     * scroll.
     */
    public static boolean dispatchStartNestedScroll(ViewParent viewParent,
                                                    View view,
                                                    View view2,
                                                    int axes) {
        return viewParent.onStartNestedScroll(view, view2, axes);
    }

    public static void dispatchStopNestedScroll(ViewParent viewParent, View view) {
        viewParent.onStopNestedScroll(view);
    }
}
