package de.talvovio.meincongstar.features.options.mars

/**
 * Reads the HTML info text of an option sub group: finds the footnote references in it, written
 * as superscript numbers (`<sup>1</sup>`), so the group's footnotes can be attached in that order.
 */
object InfoTextHtmlTextParser {

    private val footnoteReference = Regex("<sup>\\s*(\\d+)\\s*</sup>", RegexOption.IGNORE_CASE)

    /**
     * @property footnoteIds the referenced footnote numbers, each once, in the order they first appear
     * @property resultText the info text to show
     */
    data class ParserResult(
        val footnoteIds: List<Int>,
        val resultText: String
    )

    @JvmStatic
    fun parse(html: String): ParserResult {
        val ids = footnoteReference.findAll(html)
            .map { it.groupValues[1].toInt() }
            .distinct()
            .toList()
        return ParserResult(ids, html.trim())
    }
}
