/*
 * Parses an HTML string with TagSoup and streams the result into a SpanBuilder through an
 * HtmlContentHandler. parseHtml runs the parser synchronously and rethrows every checked SAX or IO
 * exception as a RuntimeException. Afterwards it shortens paragraph spans that end in a double
 * newline and drops any that become empty. DrawableProvider and MarkHandler are the contracts that
 * image creation and mark application implement.
 */
package de.talvovio.meincongstar.core.util.html

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ParagraphStyle
import java.io.IOException
import java.io.StringReader
import obfuscated.HtmlAttributes
import org.ccil.cowan.tagsoup.HTMLSchema
import org.ccil.cowan.tagsoup.Parser
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.SAXNotRecognizedException
import org.xml.sax.SAXNotSupportedException

object HtmlSpanParser {
    private const val DEFAULT_FLAGS = 0

    fun parseHtml(
        resources: Resources,
        html: String,
        flags: Int,
        imageGetter: ImageGetterImpl,
        spanBuilder: SpanBuilder,
    ) {
        val parser = Parser().apply {
            try {
                // The schema is one shared HTMLSchema, created on first access to Instances and
                // reused by every parse.
                setProperty(Parser.schemaProperty, Instances.DEFAULT_HANDLER)
            } catch (e: SAXNotRecognizedException) {
                throw RuntimeException(e)
            } catch (e: SAXNotSupportedException) {
                throw RuntimeException(e)
            }
            // The handler receives the parser itself and the raw html string, along with the
            // builder it writes into.
            contentHandler = HtmlContentHandler(resources, html, imageGetter, spanBuilder, this, flags)
        }

        try {
            val reader = StringReader(html)
            parser.parse(InputSource().apply { characterStream = reader })
        } catch (e: IOException) {
            throw RuntimeException(e)
        } catch (e: SAXException) {
            throw RuntimeException(e)
        }

        // Trim extra lines.
        for (paragraphStyle in spanBuilder.getSpans2(spanBuilder.length(), ParagraphStyle::class.java)) {
            val start = spanBuilder.getSpanStart(paragraphStyle)
            var end = spanBuilder.getSpanEnd(paragraphStyle)
            // This guard keeps the index check from going negative for spans that end at offset 0
            // or 1.
            if (end - 2 >= 0) {
                // Only one trailing newline is cut. For example, a span ending at 10 with newlines
                // at 8 and 9 ends at 9 afterwards.
                if (spanBuilder[end - 1] == '\n' && spanBuilder[end - 2] == '\n') {
                    end--
                }
            }

            // A span is removed only when it collapses to zero length, for example a span [3,4)
            // with newlines at 2 and 3. Otherwise its new end still directly follows a newline,
            // which SPAN_PARAGRAPH requires.
            if (end == start) spanBuilder.removeSpan(paragraphStyle)
            else spanBuilder.setSpan(paragraphStyle, start, end, Spanned.SPAN_PARAGRAPH)
        }

    }

    private object Instances {
        val DEFAULT_HANDLER = HTMLSchema()
    }

    interface DrawableProvider {
        fun createDrawable(
            source: String,
            attributes: HtmlAttributes?
        ): Drawable?
    }

    interface MarkHandler {
        fun pushMark(mark: HtmlSpanStyle)

        fun applyMark(
            tag: String,
            mark: HtmlSpanStyle,
        )
    }
}
