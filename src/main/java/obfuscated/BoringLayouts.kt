/*
 * Builds a BoringLayout from explicit arguments, and measures text for one only when the whole
 * text reads left-to-right.
 */
package obfuscated

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Helpers for creating a [BoringLayout] and for measuring text with [BoringLayout.isBoring].
 */
object BoringLayouts {

    /**
     * Passes every argument straight to the BoringLayout constructor, in the same order.
     */
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics,
        includePad: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout = BoringLayout(
        text, paint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth
    )

    fun boringMetrics(
        charSequence: CharSequence,
        textPaint: TextPaint,
        textDirectionHeuristic: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        // Only left-to-right text is checked; right-to-left text yields null.
        val checkBoring = !textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length)

        return if (checkBoring) {
            // With null metrics, isBoring allocates a fresh Metrics. It returns null when the text
            // cannot use a single-line boring layout.
            BoringLayout.isBoring(charSequence, textPaint, null)
        } else {
            null
        }
    }
}
