/*
 * The text sink and span store the HTML parser writes into. Text is appended, spans are set, read,
 * trimmed and removed by character offset, and mark handling goes to the returned MarkHandler.
 */
package de.talvovio.meincongstar.core.util.html

import android.text.style.ParagraphStyle

interface SpanBuilder {
    fun length(): Int

    fun append(c: Char)

    fun appendText(s: String)

    /**
     * Returns spans of the given type that lie within 0 to end.
     */
    fun <T : Any> getSpans2(end: Int, type: Class<T>): List<T>

    fun getMarkHandler(): HtmlSpanParser.MarkHandler

    fun getSpanEnd(span: ParagraphStyle): Int

    operator fun get(index: Int): Char

    fun getSpanStart(span: Any): Int

    fun removeSpan(span: Any)

    fun setSpan(mark: Any, start: Int, end: Int, flags: Int)
}
