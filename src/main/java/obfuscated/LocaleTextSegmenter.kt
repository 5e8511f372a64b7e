/*
 * Creates a CharBreakIterator over the whole text for the given locale.
 */
package obfuscated

import java.util.Locale

class LocaleTextSegmenter(
	locale: Locale,
	text: CharSequence
) {

	val segmenter: CharBreakIterator =
		CharBreakIterator(
			text,
			text.length,
			locale
		)
}
