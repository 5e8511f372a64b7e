/*
 * A text span that sets the paint's font feature settings.
 */
package obfuscated

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.fontFeatureSettings = fontFeatureSettings
    }

    /**
     * Setting it for measuring too keeps measured widths matching the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.fontFeatureSettings = fontFeatureSettings
    }
}
