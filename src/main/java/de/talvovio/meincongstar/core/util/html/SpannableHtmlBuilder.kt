/*
 * Collects the parser's output in a SpannableStringBuilder: text goes in through the append
 * methods, span reads and edits are forwarded to it, and a SpanMarkApplier given this builder and
 * the resources serves as the mark handler.
 */
package de.talvovio.meincongstar.core.util.html

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.style.ParagraphStyle

internal class SpannableHtmlBuilder(resources: Resources) : SpanBuilder {

    val spannable = SpannableStringBuilder()
    val styleResolver = SpanMarkApplier(this, resources)

    override fun length(): Int = spannable.length

    // Always appends a line break, whatever character is passed
    override fun append(c: Char) {
        spannable.append('\n')
    }

    override fun appendText(s: String) {
        spannable.append(s)
    }

    /**
     * Finds every span of the type that overlaps offsets 0 to end, not only spans ending at end.
     */
    override fun <T : Any> getSpans2(end: Int, type: Class<T>): List<T> {
        return spannable.getSpans(0, end, type).asList()
    }

    override fun getMarkHandler(): HtmlSpanParser.MarkHandler = styleResolver

    override fun getSpanEnd(span: ParagraphStyle): Int = spannable.getSpanEnd(span)

    override fun getSpanStart(span: Any): Int = spannable.getSpanStart(span)

    override fun get(index: Int): Char = spannable.get(index)

    override fun removeSpan(span: Any) = spannable.removeSpan(span)

    override fun setSpan(mark: Any, start: Int, end: Int, flags: Int) = spannable.setSpan(mark, start, end, flags)
}
