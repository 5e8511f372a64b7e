package obfuscated

/**
 * Model of an inline text element.
 */
internal data class InlineText(
    val id: String,
    val content: InlineStyle?
)
