/*
 * Text styles for a bullet item's two description lines, defaulting to shared typography.
 */
package obfuscated

import androidx.compose.ui.text.TextStyle

data class BulletItemTextStyles(
        val descriptionStyle: TextStyle = ColorTokens.typography.description,
        val additionalDescriptionStyle: TextStyle = ColorTokens.typography.additionalDescription
)
