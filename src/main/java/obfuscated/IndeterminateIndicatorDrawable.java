/*
 * Draws an indeterminate progress indicator, a track plus coloured segments whose positions and
 * colours come from the animator delegate, while the ShapeDrawer does the actual shape drawing.
 * Visibility changes stop the animator when the drawable is not running, and start it when the
 * drawable turns visible with the third flag set.
 */
package obfuscated;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;

public final class IndeterminateIndicatorDrawable<S extends BufferCursor> extends AnimatedVisibilityDrawable {
    public ShapeDrawer<S> indicatorSpec;
    public IndicatorAnimatorDelegate<ObjectAnimator> animatorSet;

    @Override
    public final boolean setVisibleInternal(boolean z, boolean z2, boolean z3) {
        boolean visibleInternal = super.setVisibleInternal(z, z2, z3);
        // Cancelling at once keeps a drawable that is not running from animating on.
        if (!isRunning()) {
            this.animatorSet.cancelAnimatorImmediately();
        }

        ContentResolver contentResolver = this.context.getContentResolver();

        Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        // Starts only when turning visible and z3 is true; z alone does not start the animation.
        if (z && z3) {
            this.animatorSet.startAnimator();
        }

        return visibleInternal;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Skips drawing for empty bounds, when invisible, or when the canvas clip is empty.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(rect)) {
            canvas.save();
            this.indicatorSpec.adjustCanvas(canvas, getBounds(), getGrowFraction());
            this.indicatorSpec.fillTrack(canvas, this.paint);
            // segmentPositions holds two entries per colour, start then end, so segment i reads
            // indexes 2i and 2i+1; e.g. i = 1 reads positions 2 and 3.
            for (int i = 0; i < this.animatorSet.segmentColors.length; i++) {
                ShapeDrawer<S> s = this.indicatorSpec;
                s.fillIndicator(canvas, this.paint, this.animatorSet.segmentPositions[i * 2], this.animatorSet.segmentPositions[(i * 2) + 1], this.animatorSet.segmentColors[i]);
            }

            canvas.restore();
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        // Height is the track thickness; the casts require the drawer to be a RoundedSegmentDrawer
        // whose spec is a SegmentConfig.
        return ((SegmentConfig) ((RoundedSegmentDrawer) this.indicatorSpec).spec).trackThickness;
    }

    @Override
    public final int getIntrinsicWidth() {
        this.indicatorSpec.getClass();
        // -1 reports no intrinsic width, so the width comes from the bounds the drawable is given.
        return -1;
    }

    public IndeterminateIndicatorDrawable() {
        super(null, null);
        throw null;
    }

    public IndeterminateIndicatorDrawable(Context context, SegmentConfig indeterminateSpec) {
        super(context, indeterminateSpec);
    }
}
