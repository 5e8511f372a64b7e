/*
 * Drawable that paints a row of equal filled circles, spread evenly across the canvas width inside
 * a horizontal padding and centered vertically. Callers set the count and color, and each change
 * triggers a redraw. Alpha and the color filter are applied to the same shared paint.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class MixerMarkerDrawable extends Drawable {

    private final float horizontalPadding;
    private final float radius;

    final Paint paint;
    private int markerCount;

    public MixerMarkerDrawable(final float horizontalPadding, final float radius) {
        this.horizontalPadding = horizontalPadding;
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMarkerColor(@ColorInt final int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setMarkerCount(final int markerCount) {
        this.markerCount = markerCount;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        // The outer markers sit exactly on the padding edges. For example, width 300, padding 10
        // and five markers give space 280 and step 70, with centers at 10, 80, 150, 220 and 290.
        final float availableSpace = canvas.getWidth() - horizontalPadding * 2;
        // With one marker this float division gives infinity, but only the first circle, at
        // horizontalPadding, is drawn; with zero markers nothing is drawn.
        final float distanceBetweenMarkers = availableSpace / (markerCount - 1);
        float xCenter = horizontalPadding;
        float yCenter = canvas.getHeight() / 2f;
        for (int i = 0; i < markerCount; ++i) {
            canvas.drawCircle(xCenter, yCenter, radius, paint);
            xCenter += distanceBetweenMarkers;
        }
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the circles leave the rest of the bounds uncovered and
        // the alpha can change.
        return PixelFormat.TRANSLUCENT;
    }
}
