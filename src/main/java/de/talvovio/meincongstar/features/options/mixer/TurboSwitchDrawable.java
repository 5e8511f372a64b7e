/*
 * Draws two text labels on one baseline, the left one at the left inset and the right one ending
 * at the right inset, using one shared paint for color, size and alpha. The baseline comes from
 * the right text's bounds, so both strings are centred vertically as that text would be. Each
 * setter invalidates so the new value shows on the next draw.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class TurboSwitchDrawable extends Drawable {

    private CharSequence leftText = "";
    private CharSequence rightText = "";
    private Rect textInsets = new Rect(0,0,0,0);

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TurboSwitchDrawable() {
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAlpha(255);
    }

    public void setTextColor(int color) {
        // Paint.setColor also sets alpha, so a new color replaces any alpha set earlier through
        // setAlpha.
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
        invalidateSelf();
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        invalidateSelf();
    }

    public void setTextInsets(Rect insets) {
        this.textInsets = insets;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = new Rect();
        paint.getTextBounds(String.valueOf(rightText), 0, rightText.length(), bounds);

        // Height 100, right text 20 high and bottom inset 4 give baseline 50 + 10 - 4 = 56.
        int yOffset = (canvas.getHeight() / 2) + (bounds.height() / 2) - textInsets.bottom;
        int xOffset = canvas.getWidth() - bounds.width() - textInsets.right;

        canvas.drawText(String.valueOf(leftText), textInsets.left, yOffset, paint);
        canvas.drawText(String.valueOf(rightText), xOffset, yOffset, paint);
    }

    public void setTextSize(float mainTextSize) {
        paint.setTextSize(mainTextSize);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Unused
    }

    @Override
    public int getOpacity() {
        // Only the text pixels are drawn, so the rest stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
