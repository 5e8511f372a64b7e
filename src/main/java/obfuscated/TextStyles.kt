/*
 * Picks two typography styles, title large and headline large, from shared tokens.
 */
package obfuscated

import androidx.compose.ui.text.i

class TextStyles {
    val primaryStyle: i = ColorTokens.typography.titleLargeStyle

    val secondaryStyle: i = ColorTokens.typography.headlineLargeStyle
}
