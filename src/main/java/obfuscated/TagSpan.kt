package obfuscated

/**
 * Marks a range of HTML text with the name of the tag it came from (e.g. "Heading", "Bullet"); it
 * becomes a string annotation with this tag in the annotated string.
 */
data class TagSpan(val tag: String)
