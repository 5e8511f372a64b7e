package obfuscated

import androidx.compose.foundation.text.InlineTextContent

/**
 * Model of an inline text element.
 */
data class InlineText(
    val id: String,
    val content: InlineTextContent
)
