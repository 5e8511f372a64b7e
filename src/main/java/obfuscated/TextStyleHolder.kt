/*
 * Holds one text style, read from ColorTokens typography's default at construction.
 */
package obfuscated

import androidx.compose.ui.text.i

internal class TextStyleHolder {
    val textStyle: i = ColorTokens.typography.defaultTextStyle
}
