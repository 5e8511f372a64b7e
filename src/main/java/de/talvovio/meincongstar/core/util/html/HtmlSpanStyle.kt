/*
 * Sealed set of HTML formatting kinds: data classes carry per-tag values like colors, sizes or
 * links, objects mark value-free tags, and every case inherits a mutable span map and offset
 * range.
 */
package de.talvovio.meincongstar.core.util.html

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.talvovio.meincongstar.core.util.html.HtmlSpanParser.DrawableProvider
import obfuscated.HtmlAttributes

sealed class HtmlSpanStyle {

    /**
     * Insertion-ordered, so entries come back in the order they were put.
     */
    val spans: LinkedHashMap<Any, Any> = LinkedHashMap()
    var start: Int = 0
    /**
     * Start and end begin at 0 and stay out of data-class equality, so equal values with different
     * ranges compare equal.
     */
    var end: Int = 0

    data class Image(val source: String?, val imageGetter: DrawableProvider?, val attributes: HtmlAttributes?) : HtmlSpanStyle()
    data class Foreground(val color: Int) : HtmlSpanStyle()
    data class Background(val color: Int) : HtmlSpanStyle()
    data class Blockquote(val marginLeft: TextUnit = 40.sp) : HtmlSpanStyle()
    data class Font(var face: String? = null) : HtmlSpanStyle()
    data class Href(var href: String? = null) : HtmlSpanStyle()
    data class Heading(val level: Int) : HtmlSpanStyle()
    data class Newline(val numNewlines: Int) : HtmlSpanStyle()
    data class Alignment(val alignment: android.text.Layout.Alignment) : HtmlSpanStyle()
    data class AbsoluteSize(val textSize: Int) : HtmlSpanStyle()
    data class RelativeSize(val textProportion: Float) : HtmlSpanStyle()
    /**
     * Each object case is one shared instance, so all its uses share one start, end and span map.
     */
    object Bold : HtmlSpanStyle()
    object Italic : HtmlSpanStyle()
    object Monospace : HtmlSpanStyle()
    object Paragraph : HtmlSpanStyle()
    object ListItem : HtmlSpanStyle()
    object UnorderedList : HtmlSpanStyle()
    object Underline : HtmlSpanStyle()
    object Strikethrough : HtmlSpanStyle()
    object Superscript : HtmlSpanStyle()
    object Subscript : HtmlSpanStyle()
    object Variable : HtmlSpanStyle()
    object Big : HtmlSpanStyle()
    object Small : HtmlSpanStyle()
    object Bullet : HtmlSpanStyle()
}
