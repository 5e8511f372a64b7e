/*
 * Turns HtmlSpanStyle marks into Android spans on a SpannableHtmlBuilder. pushMark stores a scale
 * for Big, Heading, Small and RelativeSize marks, and applyMark pops that scale when it builds the
 * matching span. This means pushMark must come before applyMark for each such mark, or pop throws
 * EmptyStackException. Every mark maps to zero or more spans, each set over mark.start to
 * mark.end. Image marks first append their own object-replacement character.
 */
package de.talvovio.meincongstar.core.util.html

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import java.util.Stack
import obfuscated.DimensionConverter
import obfuscated.TextDrawingHelper

internal class SpanMarkApplier(
    private val builder: SpannableHtmlBuilder, private val resources: Resources
) : HtmlSpanParser.MarkHandler {

    /**
     * Scales are handled last-in, first-out to match nesting. With big around small, 1.25 and then
     * 0.8 are pushed, closing small pops 0.8, and closing big pops 1.25.
     */
    private val scaleStack = Stack<Float>()

    override fun pushMark(mark: HtmlSpanStyle) {
        when (mark) {
            is HtmlSpanStyle.Big -> scaleStack.push(1.25f)
            is HtmlSpanStyle.Heading -> scaleStack.push(HtmlContentHandler.SCALES[mark.level])
            is HtmlSpanStyle.Small -> scaleStack.push(SUBSCRIPT_SCALE)
            is HtmlSpanStyle.RelativeSize -> scaleStack.push(mark.textProportion)
            else -> {
                // do nothing
            }
        }
    }

    override fun applyMark(
        tag: String,
        mark: HtmlSpanStyle
    ) {
        // The scale is read before the when pops anything, and only blockquote uses it. It is 1
        // when no sized mark is open.
        val scale = if (scaleStack.isEmpty()) 1f else scaleStack.peek()

        val spans = when (mark) {
            is HtmlSpanStyle.Bold -> listOf(StyleSpan(Typeface.BOLD))
            is HtmlSpanStyle.AbsoluteSize -> listOf(AbsoluteSizeSpan(mark.textSize))
            is HtmlSpanStyle.Alignment -> listOf(AlignmentSpan.Standard(mark.alignment))
            is HtmlSpanStyle.Background -> listOf(BackgroundColorSpan(mark.color))
            is HtmlSpanStyle.Big -> listOf(RelativeSizeSpan(scaleStack.pop()))
            is HtmlSpanStyle.Blockquote -> {
                // The blockquote margin is converted using the screen density and the scale of the
                // enclosing sized mark.
                val converter = DimensionConverter(resources.displayMetrics.density, scale)
                val margin = converter.convert(mark.marginLeft)
                // Below API 28 a blockquote gets no span at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    listOf(TextDrawingHelper.createQuoteSpan(margin))
                } else listOf()

            }

            is HtmlSpanStyle.Bullet -> listOf(BulletSpan())
            is HtmlSpanStyle.Font -> listOf(TypefaceSpan(mark.face))
            is HtmlSpanStyle.Foreground -> listOf(ForegroundColorSpan(mark.color))
            is HtmlSpanStyle.Heading -> listOf(
                RelativeSizeSpan(scaleStack.pop()),
                StyleSpan(Typeface.BOLD)
            )

            is HtmlSpanStyle.Href -> listOf(URLSpan(mark.href))
            is HtmlSpanStyle.Italic -> listOf(StyleSpan(Typeface.ITALIC))
            is HtmlSpanStyle.Monospace -> listOf(TypefaceSpan("monospace"))
            is HtmlSpanStyle.Newline -> listOf()
            is HtmlSpanStyle.RelativeSize -> listOf(RelativeSizeSpan(scaleStack.pop()))
            is HtmlSpanStyle.Small -> listOf(RelativeSizeSpan(scaleStack.pop()))
            is HtmlSpanStyle.Strikethrough -> listOf(StrikethroughSpan())
            is HtmlSpanStyle.Subscript -> listOf(SubscriptSpan())
            is HtmlSpanStyle.Superscript -> listOf(SuperscriptSpan())
            is HtmlSpanStyle.Underline -> listOf(UnderlineSpan())
            is HtmlSpanStyle.Image -> {
                // A null source, a null imageGetter or a null drawable gives null here, which
                // orEmpty turns into no spans. In that case nothing is appended either.
                mark.source?.let { source ->
                    mark.imageGetter?.createDrawable(source, mark.attributes)?.let { drawable ->
                        mark.start = builder.spannable.length // placeholder char
                        builder.spannable.append("\uFFFC")
                        mark.end = builder.spannable.length

                        listOf(ImageSpan(drawable, source, ImageSpan.ALIGN_BOTTOM))
                    }
                }
            }

            else -> listOf()
        }.orEmpty()

        // Exclusive-exclusive flags keep text inserted later at either edge from joining the span.
        spans.forEach { span ->
            builder.setSpan(span, mark.start, mark.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    companion object {
        /**
         * This is the scale pushed for Small marks.
         */
        private const val SUBSCRIPT_SCALE = .8f
    }
}
