package obfuscated

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * A span that sets a fixed line height in pixels for the text to which it is attached. Any characters covered by this span
 * will be forced to have the entire height of the line be the number of pixels specified by [lineHeightPx].
 *
 * @param lineHeightPx the desired line height in pixels
 */
class FixedLineHeightSpan(val lineHeightPx: Float) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt,
    ) {
        val originalHeight = fm.descent - fm.ascent
        // Zero or negative metrics give no ratio to scale by, so the line keeps its own height.
        if (originalHeight <= 0) {
            return
        }

        // Rounded up so the line is never shorter than requested, e.g. 20.3px becomes 21.
        val targetHeight = Math.ceil(lineHeightPx.toDouble()).toInt()
        val ratio = targetHeight.toFloat() / originalHeight

        // Ascent -15, descent 5, target 30: ratio 1.5, descent ceil(7.5) = 8, ascent 8 - 30 = -22,
        // total exactly 30.
        fm.descent = Math.ceil(fm.descent * ratio.toDouble()).toInt()
        fm.ascent = fm.descent - targetHeight
    }
}
