/*
 * Draws lines of text over rounded rectangles and enlarges the line height so that the rectangles
 * have room. apply gives a text view new text with one span covering all of it. When the view has
 * no earlier span, apply also raises the view's line height by a factor of 1.31, and it pads the
 * left and right sides by a quarter of the text size. restoreLineHeight resets the line height
 * from the spans and then removes them. chooseHeight stretches each line during layout, draw maps
 * character offsets to lines, and drawBackground paints each line through drawLineBackground,
 * using getLineBaseline for each rectangle's bottom.
 */
package obfuscated

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

// Line height span that paints every covered line on a rounded background.
class RoundedBackgroundSpan(
    val lineHeight: Int,
    val color: Int,
    backgroundColor: Int,
    val verticalOffset: Float
) : LineHeightSpan {

    val backgroundPaint = Paint().apply { color = backgroundColor }
    /**
     * Reused for every line; drawLineBackground copies the layout paint into it and then overrides
     * only the color.
     */
    val textPaint = Paint()
    /**
     * Four times the vertical offset: an offset of 3 px gives a corner radius of 12 px.
     */
    val cornerRadius = verticalOffset * 4

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        // Uses the span's stored height, not the lineHeight parameter: with 20, the bottom is set
        // 26 px below the top (26.2 truncated).
        val scaledLineHeight = this.lineHeight * 1.31
        fm.bottom = fm.top + scaledLineHeight.toInt()
    }

    fun draw(
        canvas: Canvas,
        text: Spanned,
        paint: Float,
        layout: Layout,
        start: Int,
        end: Int
    ) {
        // A failure while drawing is logged with the text's class and content and does not
        // propagate.
        try {
            // The float paint argument sets the padding (40f gives 10), and the character offsets
            // start and end become line indices.
            drawBackground(
                canvas,
                (paint * 0.25f).toInt(),
                layout = layout,
                start = layout.getLineForOffset(start),
                end = layout.getLineForOffset(end),
                text = text
            )
        } catch (e: Throwable) {
            AppLogger.e(
                e,
                "Failed to mark text, textClass=${text::class}, text=$text"
            )
        }
    }

    fun drawLineBackground(
        canvas: Canvas,
        layout: Layout,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paddingHorizontal: Int,
        text: CharSequence,
        start: Int,
        end: Int
    ) {
        // Copying the layout paint first makes the redrawn text match the layout's typeface and
        // size.
        textPaint.set(layout.paint)
        textPaint.color = color

        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, backgroundPaint)

        // Centres the glyphs in the rectangle: ascent is negative, so subtracting half of descent
        // plus ascent puts the baseline below the midpoint.
        canvas.drawText(
            text,
            start,
            end,
            left + paddingHorizontal,
            (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2,
            textPaint
        )
    }

    // Draws the first line, every line in between and the last line; a single line is drawn once.
    fun drawBackground(
        canvas: Canvas,
        paddingHorizontal: Int,
        layout: Layout,
        start: Int,
        end: Int,
        text: CharSequence
    ) {
        var line = start
        var baseline = getLineBaseline(layout, line)
        // Height of every rectangle, which runs from this far above the value getLineBaseline
        // returns down to that value.
        val halfOfExtraSpacing = lineHeight.toFloat()

        drawLineBackground(
            canvas,
            layout = layout,
            left = layout.getLineLeft(line) - paddingHorizontal,
            top = baseline - halfOfExtraSpacing,
            right = layout.getLineRight(line) + paddingHorizontal,
            bottom = baseline,
            paddingHorizontal = paddingHorizontal,
            text = text,
            start = layout.getLineStart(line),
            end = layout.getLineEnd(line)
        )

        // When the text fits on one line, drawing stops here so that the line is not painted
        // twice.
        if (start == end) return

        while (++line < end) {
            baseline = getLineBaseline(layout, line)
            drawLineBackground(
                canvas,
                layout = layout,
                left = layout.getLineLeft(line) - paddingHorizontal,
                top = baseline - halfOfExtraSpacing,
                right = layout.getLineRight(line) + paddingHorizontal,
                bottom = baseline,
                paddingHorizontal = paddingHorizontal,
                text = text,
                start = layout.getLineStart(line),
                end = layout.getLineEnd(line)
            )
        }

        // Reached only when end differs from start, so the last line is drawn exactly once.
        line = end
        baseline = getLineBaseline(layout, line)
        drawLineBackground(
            canvas,
            layout = layout,
            left = layout.getLineLeft(line) - paddingHorizontal,
            top = baseline - halfOfExtraSpacing,
            right = layout.getLineRight(line) + paddingHorizontal,
            bottom = baseline,
            paddingHorizontal = paddingHorizontal,
            text = text,
            start = layout.getLineStart(line),
            end = layout.getLineEnd(line)
        )
    }

    // Bottom of the background for a line: the span's line height is centred in the layout line
    // and shifted down by the vertical offset.
    fun getLineBaseline(layout: Layout, line: Int): Float {
        // The full height the layout gives this line, measured from its top to the next line's
        // top.
        val lineGap = layout.getLineTop(line + 1) - layout.getLineTop(line)
        val extraSpace = lineGap - lineHeight
        // Integer halving: a gap of 26 with a height of 20 leaves 6 px spare, so a bottom of 126
        // gives 123 plus the offset; a spare of 7 would also give 3.
        return layout.getLineBottom(line) - extraSpace / 2 + verticalOffset
    }

    companion object {
        // Sets the text with a new span; a span already on the text view keeps its line height.
        fun apply(textView: TextView, text: CharSequence, backgroundColor: Int) {
            // The view's current text, searched for an existing span; text is the incoming
            // content.
            val newText = textView.text
            val spannableString = SpannableStringBuilder(text)

            // A found span replaces this value, so repeated calls reuse the stored height instead
            // of compounding the 1.31 factor.
            var lineHeight = textView.lineHeight

            (newText as? Spanned)?.getSpans(
                0, newText.length, RoundedBackgroundSpan::class.java
            )?.firstOrNull()?.let { spanForLineHeight ->
                if (text.toString() == newText.toString()) {
                    // The same content already carries the span.
                    return
                }
                lineHeight = spanForLineHeight.lineHeight
            } ?: run {
                // Runs only when no span is found: a view height of 20 becomes 26, while the new
                // span keeps 20.
                TextViewCompat.setLineHeight(textView, (lineHeight * 1.31).toInt())
            }

            // Drop spans carried over from the given text.
            spannableString.getSpans(
                0, spannableString.lastIndex, RoundedBackgroundSpan::class.java
            )?.forEach { span ->
                spannableString.removeSpan(span)
            }

            // Empty text gets no span and no padding change, but it is still set on the view
            // below.
            if (spannableString.isNotEmpty()) {
                val drwabale = RoundedBackgroundSpan(
                    lineHeight = lineHeight,
                    color = textView.textColors.getColorForState(
                        textView.drawableState, textView.textColors.defaultColor
                    ),
                    backgroundColor = backgroundColor,
                    verticalOffset = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 1f, textView.resources.displayMetrics
                    )
                )

                // Inclusive at both ends, so text inserted at either edge falls inside the span.
                spannableString.setSpan(
                    drwabale, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Update text view padding so the text could fit the rounded background.
                val defaultPadding = (textView.textSize * 0.25f).toInt()
                // Only the side padding changes: a text size of 40 gives 10 px on each side.
                textView.setPadding(
                    defaultPadding,
                    textView.paddingTop,
                    defaultPadding,
                    textView.paddingBottom
                )
            }

            // Setting the text as SPANNABLE lets restoreLineHeight cast it to Spannable later and
            // remove the spans.
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        // Restores the smallest line height held by the spans and removes them.
        fun restoreLineHeight(textView: TextView) {
            // When the text is not Spannable, the view is left unchanged.
            val spannableString = textView.text as? Spannable

            spannableString?.let { spannableText ->
                val spans = spannableText.getSpans(
                    0, spannableText.length, RoundedBackgroundSpan::class.java
                )
                if (spans.isNotEmpty()) {
                    // With several spans the smallest height wins: spans holding 20 and 18 give
                    // the view 18.
                    val actualLineHeight = spans.minOf { span -> span.lineHeight }

                    TextViewCompat.setLineHeight(textView, actualLineHeight)

                    spans.forEach { span ->
                        spannableText.removeSpan(span)
                    }
                }
            }
        }
    }
}
