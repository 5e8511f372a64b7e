/*
 * Draws a rounded track centred on the canvas origin, and filled segments clipped to that track.
 * drawBackground must run first because it builds the clip path that drawSegment uses. Width
 * starts at 300, and height and radius start at zero until set.
 */
package obfuscated;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 使用{@link RectF} 作为载体绘制圆角
 */
public final class RoundedSegmentDrawer extends ShapeDrawer<SegmentConfig> {
    public Path clipPath;
    public float width;
    public float height;
    public float radius;

    public RoundedSegmentDrawer(SegmentConfig config2) {
        this.config = config2;
        this.width = 300.0f;
    }

    @Override
    public final void drawSegment(Canvas canvas, Paint paint, float start, float end, int colour) {
        // Equal start and end give an empty segment, so nothing is drawn.
        if (start == end) {
            return;
        }
        // start and end are fractions of width. With width 300, start 0.25, end 0.5 and radius 10,
        // the left edge is -150 + 75 - 20 = -95 and the right edge is 0.
        float left = (-this.width) / 2.0f;
        float right = start * this.width;
        float fullGap = left + right;
        float fullWidth = end * this.width;
        float fullWidth2 = left + fullWidth;
        float segmentLeft = fullGap - (this.radius * 2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(colour);
        // Saving first keeps the clip limited to this segment once restore runs.
        canvas.save();
        canvas.clipPath(this.clipPath);
        // 绘制一个竖切矩形
        RectF segmentRect = new RectF(segmentLeft, (-this.height) / 2.0f, fullWidth2, this.height / 2.0f);
        float radius = this.radius;
        canvas.drawRoundRect(segmentRect, radius, radius, paint);
        canvas.restore();
    }

    @Override
    public final void drawBackground(Canvas canvas, Paint paint) {
        int bgColor = ColorMath.withAlpha(this.config.trackColor, drawable.alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        // Each background draw creates a new path, which replaces the clip used by later segments.
        this.clipPath = new Path();
        // 完成一个整块的圆角矩形绘制
        RectF rect = new RectF((-this.width) / 2.0f, (-this.height) / 2.0f, this.width / 2.0f, this.height / 2.0f);
        float radius = this.radius;
        this.clipPath.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        canvas.drawPath(this.clipPath, paint);
    }
}
