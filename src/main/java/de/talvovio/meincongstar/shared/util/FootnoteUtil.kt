package de.talvovio.meincongstar.shared.util

import de.talvovio.meincongstar.shared.database.Footnote

/**
 * Builds the HTML content of the footnote dialog (FullscreenDialog reads "fullscreen dialog
 * content" as HTML). The dialog title comes from the first footnote, so only the descriptions go in.
 */
object FootnoteUtil {

    /** Each footnote as its index number and its description, one paragraph each, in list order. */
    @JvmStatic
    fun formatFootnotes(footnotes: List<Footnote>): String =
        footnotes.joinToString("<br><br>") { "<sup>${it.indexNumber}</sup> ${it.description ?: ""}" }

    /** The descriptions alone, one paragraph each, in list order. */
    @JvmStatic
    fun joinFootnotes(footnotes: List<Footnote>): String =
        footnotes.joinToString("<br><br>") { it.description ?: "" }
}
