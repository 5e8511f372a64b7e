/*
 * Span that applies one fixed Typeface both when text is drawn and when it is measured, so
 * measured widths match drawing.
 */
package obfuscated

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(
    @JvmField val typeface: Typeface
) : MetricAffectingSpan() {

    override fun updateDrawState(drawState: TextPaint) {
        drawState.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
