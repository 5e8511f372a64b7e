/*
 * Paints a drawable over the system-window insets of a frame layout. fitSystemWindows stores a
 * copy of the insets and requests a redraw; draw then paints the drawable into up to four bands
 * along the edges, after the children are drawn. Both the stored insets and the drawable must be
 * non-null for anything to be painted, and without a drawable the view is also flagged as not
 * drawing. The drawable's callback points at the view only while the view is attached to a window.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

/**
 * A layout that draws something in the insets passed to {@link #fitSystemWindows(Rect)}, i.e. the
 * area below the status bar and above the navigation bar.
 */
public final class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * One drawable is reused for all four bands, and its bounds are reset before each draw call.
     */
    private Drawable scrimDrawable;
    private Rect systemInsets;
    private Rect scrimBounds;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Children are drawn first so the scrim bands sit on top of them.
        super.draw(canvas);

        final int layoutWidth = getWidth();
        final int layoutHeight = getHeight();
        if (systemInsets == null || scrimDrawable == null) {
            return;
        }

        // Saving the canvas lets the scroll translation be undone at the end; the translation
        // keeps the bands at the visible edges instead of letting them scroll with the content.
        final int saveCount = canvas.save();
        // Translate according to current scrolling
        canvas.translate(getScrollX(), getScrollY());

        // Top system statusbar
        scrimBounds.set(0, 0, layoutWidth, systemInsets.top);
        scrimDrawable.setBounds(scrimBounds);
        scrimDrawable.draw(canvas);

        // Bottom navigation bar
        scrimBounds.set(0, layoutHeight - systemInsets.bottom, layoutWidth, layoutHeight);
        // Example: a 1080x1920 layout with insets top 63 and bottom 126 gets a top band
        // (0,0,1080,63) and a bottom band (0,1794,1080,1920).
        scrimDrawable.setBounds(scrimBounds);
        scrimDrawable.draw(canvas);

        // Left navigation bar
        scrimBounds.set(0, systemInsets.top, systemInsets.left, layoutHeight - systemInsets.bottom);
        // The side bands span only between the top and bottom insets so the corners are not
        // painted twice; a zero left or right inset gives an empty band.
        scrimDrawable.setBounds(scrimBounds);
        scrimDrawable.draw(canvas);

        // Right navigation bar
        scrimBounds.set(layoutWidth - systemInsets.right, systemInsets.top, layoutWidth,
                layoutHeight - systemInsets.bottom);
        scrimDrawable.setBounds(scrimBounds);
        scrimDrawable.draw(canvas);

        // Restore translation
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected boolean fitSystemWindows(@NonNull Rect insets) {
        systemInsets = new Rect(insets);
        // The view is marked as not drawing when there is no scrim drawable, since draw would
        // return early anyway.
        setWillNotDraw(scrimDrawable == null);
        ViewCompat.postInvalidateOnAnimation(this);
        // Returning false reports the insets as not consumed, so their dispatch is not stopped
        // here.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // With the view registered as the drawable's callback, an animated or state-changing
            // drawable can invalidate this view.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            // Clearing the callback on detach stops the drawable from keeping a reference to a
            // view that is no longer in a window.
            scrimDrawable.setCallback(null);
        }
    }

    protected ScrimInsetsFrameLayout() {
        super(null);
    }
}
