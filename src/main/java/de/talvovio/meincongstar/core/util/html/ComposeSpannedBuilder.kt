/*
 * Collects parsed HTML as text plus Android spans in one SpannableStringBuilder, then converts the
 * result into a Compose AnnotatedString. The parser writes through the SpanBuilder methods, and
 * mark handling goes to a ComposeSpanCreator built around this same builder. addPlaceholder
 * records character offsets that toAnnotatedString later swaps for inline content, while spans
 * become string annotations or styles. Call toAnnotatedString after parsing is done, because it
 * reads the spannable as it is at that moment.
 */
package de.talvovio.meincongstar.core.util.html

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.style.ParagraphStyle
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.ParagraphStyle as ComposeParagraphStyle
import obfuscated.HtmlConfig
import obfuscated.InlineSpan
import obfuscated.LinkStyle
import obfuscated.TagSpan

class ComposeSpannedBuilder(
    val style: HtmlConfig, resources: Resources
) : SpanBuilder {

    val spannable = SpannableStringBuilder()
    /**
     * Keys are offsets into spannable. The shown methods only append text, so a recorded offset
     * keeps pointing at its replacement character.
     */
    var placeholders = mutableMapOf<Int, String>()
    private val spanCreator = ComposeSpanCreator(resources, this)

    override fun length(): Int = spannable.length
    override fun append(c: Char) {
        spannable.append(c)
    }

    override fun appendText(s: String) {
        spannable.append(s)
    }

    @Suppress("unchecked_cast")
    override fun <T : Any> getSpans2(end: Int, type: Class<T>): List<T> =
        spannable.getSpans<T>(0, end, type).toList()

    override fun getMarkHandler(): HtmlSpanParser.MarkHandler = spanCreator

    override fun getSpanEnd(span: ParagraphStyle): Int = spannable.getSpanEnd(span)

    fun addPlaceholder(id: String) {
        // The offset is taken before appending, so the key is the index of the new character
        // itself. For example, at length 5 the key is 5 and the character lands at index 5.
        placeholders[spannable.length] = id
        spannable.append("\uFFFD")
    }

    fun toAnnotatedString(): AnnotatedString {
        return buildAnnotatedString {
            for (i in 0 until spannable.length) {
                val c = spannable[i]
                // appendInlineContent writes a one-character alternate text by default, so the
                // output stays aligned index for index with spannable and the span offsets below
                // still match.
                when (val placeholderId = placeholders[i]) {
                    null -> append(c)
                    else -> appendInlineContent(placeholderId)
                }
            }

            // Fetching with Any returns every span. Types not listed in the when are dropped, and
            // InlineSpan is skipped on purpose.
            spannable.getSpans(0, spannable.length, Any::class.java).forEach { span ->
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)

                when (span) {
                    is InlineSpan -> {
                        // do nothing
                    }

                    is LinkStyle -> {
                        // A link with a null href still gets a "Link" annotation, with an empty
                        // value.
                        val href = span.href ?: ""
                        addStringAnnotation("Link", href, start, end)
                    }

                    is TagSpan -> {
                        // The tag name becomes the annotation key, and the value is always empty.
                        addStringAnnotation(span.tag, "", start, end)
                    }

                    is SpanStyle -> addStyle(span, start, end)
                    is ComposeParagraphStyle -> addStyle(span, start, end)
                }
            }
        }
    }

    override fun get(index: Int): Char = spannable[index]
    override fun getSpanStart(span: Any): Int = spannable.getSpanStart(span)
    override fun removeSpan(span: Any) {
        spannable.removeSpan(span)
    }

    override fun setSpan(mark: Any, start: Int, end: Int, flags: Int) {
        spannable.setSpan(mark, start, end, flags)
    }


}
