package obfuscated

import de.talvovio.meincongstar.core.network.mars.FootnoteDto

/** A footnote as the backend sends it, as the app shows it. */
fun FootnoteDto.toFootnoteItem(): Footnote = Footnote(indexNumber, title, description, forOption)
