/*
 * Span that adds a fixed skew to the paint's current textSkewX for both drawing and measuring, so
 * stacked skews add up and measurement matches drawing.
 */
package obfuscated

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SkewSpan(private val skew: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.textSkewX = paint.textSkewX + skew
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSkewX = paint.textSkewX + skew
    }

}
