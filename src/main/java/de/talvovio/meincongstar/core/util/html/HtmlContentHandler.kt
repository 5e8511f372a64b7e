package de.talvovio.meincongstar.core.util.html

import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.text.Layout
import java.util.Locale
import java.util.regex.Pattern
import obfuscated.HtmlAttributes
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

/**
 * SAX content handler that turns the parsed HTML into text and [HtmlSpanStyle] marks, written into
 * [spanBuilder]. Every mark is announced to the builder's mark handler with `pushMark` when its tag
 * opens (its start is the text length right after that call) and handed over with `applyMark` when
 * the tag closes (its end is the text length then), so push and apply calls are balanced and
 * nested.
 *
 * Block elements (p, div, ul, li, blockquote, h1-h6) are separated by one or two line breaks,
 * depending on the `Html.FROM_HTML_SEPARATOR_LINE_BREAK_*` bits in [flags], as in
 * [android.text.Html.fromHtml].
 */
internal class HtmlContentHandler(
    private val resources: Resources,
    private val source: String,
    private val imageGetter: HtmlSpanParser.DrawableProvider?,
    private val spanBuilder: SpanBuilder,
    private val reader: XMLReader,
    private val flags: Int,
) : ContentHandler {

    /**
     * A mark opened by an element, with the text position it started at.
     */
    private class OpenMark(val tag: String, val mark: HtmlSpanStyle, val start: Int)

    /**
     * The marks one open element started, closed in the order android.text.Html closes them:
     * style attribute marks first, then the block's line breaks and alignment, then the element's
     * own marks.
     */
    private class OpenElement(val tag: String) {
        val marks = ArrayList<OpenMark>()
        val blockMarks = ArrayList<OpenMark>()
        val cssMarks = ArrayList<OpenMark>()
        var newlines = 0
    }

    private val elements = ArrayList<OpenElement>()

    private val markHandler: HtmlSpanParser.MarkHandler
        get() = spanBuilder.getMarkHandler()

    override fun startElement(uri: String?, localName: String, qName: String?, attributes: Attributes) {
        val tag = localName.lowercase(Locale.ROOT)
        val element = OpenElement(tag)
        elements.add(element)

        when (tag) {
            "br" -> Unit // the line break is written when the element ends
            "p" -> {
                startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH))
                start(element.marks, tag, HtmlSpanStyle.Paragraph)
                startCssStyle(element, attributes)
            }

            "ul" -> startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST))
            "li" -> {
                startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM))
                start(element.marks, tag, HtmlSpanStyle.Bullet)
                startCssStyle(element, attributes)
            }

            "div" -> startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV))
            "span" -> startCssStyle(element, attributes)
            "strong", "b" -> start(element.marks, tag, HtmlSpanStyle.Bold)
            "em", "cite", "dfn", "i" -> start(element.marks, tag, HtmlSpanStyle.Italic)
            "big" -> start(element.marks, tag, HtmlSpanStyle.Big)
            "small" -> start(element.marks, tag, HtmlSpanStyle.Small)
            "font" -> startFont(element, attributes)
            "blockquote" -> {
                startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE))
                start(element.marks, tag, HtmlSpanStyle.Blockquote())
            }

            "tt" -> start(element.marks, tag, HtmlSpanStyle.Monospace)
            "a" -> start(element.marks, tag, HtmlSpanStyle.Href(attributes.getValue("", "href")))
            "u", "ins" -> start(element.marks, tag, HtmlSpanStyle.Underline)
            "del", "s", "strike" -> start(element.marks, tag, HtmlSpanStyle.Strikethrough)
            "sup" -> start(element.marks, tag, HtmlSpanStyle.Superscript)
            "sub" -> start(element.marks, tag, HtmlSpanStyle.Subscript)
            "img" -> startImg(tag, attributes)
            else -> if (tag.length == 2 && tag[0] == 'h' && tag[1] in '1'..'6') {
                startBlockElement(element, attributes, getMargin(Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING))
                start(element.marks, tag, HtmlSpanStyle.Heading(tag[1] - '1'))
            }
        }
    }

    override fun endElement(uri: String?, localName: String, qName: String?) {
        val tag = localName.lowercase(Locale.ROOT)
        val index = elements.indexOfLast { it.tag == tag }
        if (index < 0) return
        val element = elements.removeAt(index)

        if (tag == "br") {
            spanBuilder.append('\n')
            return
        }

        element.cssMarks.asReversed().forEach { end(it) }
        if (element.newlines > 0) {
            appendNewlines(element.newlines)
        }
        element.blockMarks.asReversed().forEach { end(it) }
        element.marks.asReversed().forEach { end(it) }
    }

    /**
     * Appends the text, folding runs of spaces and line breaks into one space and dropping
     * whitespace at the start of a line.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        val sb = StringBuilder()
        for (i in 0 until length) {
            val c = ch[i + start]
            if (c == ' ' || c == '\n') {
                val pred = if (sb.isEmpty()) {
                    val len = spanBuilder.length()
                    if (len == 0) '\n' else spanBuilder[len - 1]
                } else {
                    sb[sb.length - 1]
                }
                if (pred != ' ' && pred != '\n') {
                    sb.append(' ')
                }
            } else {
                sb.append(c)
            }
        }
        spanBuilder.appendText(sb.toString())
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) = Unit
    override fun setDocumentLocator(locator: Locator?) = Unit
    override fun startDocument() = Unit
    override fun endDocument() = Unit
    override fun startPrefixMapping(prefix: String?, uri: String?) = Unit
    override fun endPrefixMapping(prefix: String?) = Unit
    override fun processingInstruction(target: String?, data: String?) = Unit
    override fun skippedEntity(name: String?) = Unit

    private fun getMargin(flag: Int): Int = if (flags and flag != 0) 1 else 2

    private fun start(marks: MutableList<OpenMark>, tag: String, mark: HtmlSpanStyle) {
        markHandler.pushMark(mark)
        marks.add(OpenMark(tag, mark, spanBuilder.length()))
    }

    private fun end(open: OpenMark) {
        val mark = open.mark
        mark.start = open.start
        mark.end = spanBuilder.length()
        markHandler.applyMark(open.tag, mark)
    }

    private fun appendNewlines(minNewline: Int) {
        val len = spanBuilder.length()
        if (len == 0) return

        var existingNewlines = 0
        var i = len - 1
        while (i >= 0 && spanBuilder[i] == '\n') {
            existingNewlines++
            i--
        }
        for (j in existingNewlines until minNewline) {
            spanBuilder.append('\n')
        }
    }

    private fun startBlockElement(element: OpenElement, attributes: Attributes, margin: Int) {
        appendNewlines(margin)
        element.newlines = margin
        start(element.blockMarks, element.tag, HtmlSpanStyle.Newline(margin))

        val style = attributes.getValue("", "style") ?: return
        val m = TEXT_ALIGN.matcher(style)
        if (m.find()) {
            val alignment = when (m.group(1)?.lowercase(Locale.ROOT)) {
                "start" -> Layout.Alignment.ALIGN_NORMAL
                "center" -> Layout.Alignment.ALIGN_CENTER
                "end" -> Layout.Alignment.ALIGN_OPPOSITE
                else -> null
            }
            if (alignment != null) {
                start(element.blockMarks, element.tag, HtmlSpanStyle.Alignment(alignment))
            }
        }
    }

    private fun startCssStyle(element: OpenElement, attributes: Attributes) {
        val style = attributes.getValue("", "style") ?: return
        val tag = element.tag

        var m = FOREGROUND_COLOR.matcher(style)
        if (m.find()) {
            getHtmlColor(m.group(1))?.let { color ->
                start(element.cssMarks, tag, HtmlSpanStyle.Foreground(color or -0x1000000))
            }
        }

        m = BACKGROUND_COLOR.matcher(style)
        if (m.find()) {
            getHtmlColor(m.group(1))?.let { color ->
                start(element.cssMarks, tag, HtmlSpanStyle.Background(color or -0x1000000))
            }
        }

        m = TEXT_DECORATION.matcher(style)
        if (m.find() && m.group(1).equals("line-through", ignoreCase = true)) {
            start(element.cssMarks, tag, HtmlSpanStyle.Strikethrough)
        }

        m = FONT_SIZE.matcher(style)
        if (m.find()) {
            val value = m.group(1)?.toFloatOrNull()
            if (value != null) {
                when (m.group(2)?.lowercase(Locale.ROOT)) {
                    "em" -> start(element.cssMarks, tag, HtmlSpanStyle.RelativeSize(value))
                    "%" -> start(element.cssMarks, tag, HtmlSpanStyle.RelativeSize(value / 100f))
                    else -> start(element.cssMarks, tag, HtmlSpanStyle.AbsoluteSize(value.toInt()))
                }
            }
        }
    }

    private fun startFont(element: OpenElement, attributes: Attributes) {
        val color = attributes.getValue("", "color")
        val face = attributes.getValue("", "face")

        if (!color.isNullOrEmpty()) {
            getHtmlColor(color)?.let {
                start(element.marks, element.tag, HtmlSpanStyle.Foreground(it or -0x1000000))
            }
        }
        if (!face.isNullOrEmpty()) {
            start(element.marks, element.tag, HtmlSpanStyle.Font(face))
        }
    }

    /**
     * An image has no content: its mark is applied at once and covers the one placeholder
     * character the mark handler writes for it.
     */
    private fun startImg(tag: String, attributes: Attributes) {
        val mark = HtmlSpanStyle.Image(attributes.getValue("", "src"), imageGetter, HtmlAttributes(attributes))
        markHandler.pushMark(mark)
        val position = spanBuilder.length()
        mark.start = position
        mark.end = position + 1
        markHandler.applyMark(tag, mark)
    }

    /**
     * Parses a CSS/HTML colour (`#rrggbb`, `#aarrggbb` or a colour name); null if it is not one.
     */
    private fun getHtmlColor(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        /**
         * Text size factors of the headings h1 to h6 (index = heading level - 1).
         */
        val SCALES = floatArrayOf(1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f)

        private val TEXT_ALIGN = Pattern.compile("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b")
        private val FOREGROUND_COLOR = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")
        private val BACKGROUND_COLOR = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*(\\S*)\\b")
        private val TEXT_DECORATION = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b")
        private val FONT_SIZE = Pattern.compile("(?:\\s+|\\A|;)font-size\\s*:\\s*([0-9]*\\.?[0-9]+)\\s*(px|sp|dp|em|%)?")
    }
}
