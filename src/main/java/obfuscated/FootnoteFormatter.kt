package obfuscated

/**
 * Builds the HTML content of the footnote dialog ("fullscreen dialog content" is read as HTML):
 * each footnote as its index number and its description, one paragraph each, in list order.
 */
object FootnoteFormatter {
    fun format(footnotes: List<Footnote>): String =
        footnotes.joinToString("<br><br>") { "<sup>${it.indexNumber ?: ""}</sup> ${it.description ?: ""}" }
}
