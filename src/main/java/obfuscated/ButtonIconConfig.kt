/*
 * Holds the settings for a button's optional icon: its drawable id, alignment, accessibility and
 * test labels, and start and end padding.
 */
package obfuscated

import androidx.compose.ui.unit.Dp
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment

data class ButtonIconConfig(val icon: Int? = null, val alignment: ButtonIconAlignment, val contentDescription: String? = null, val testTag: String? = null, val iconPaddingStart: Dp = ColorTokens.dimensions.iconPaddingStart, val iconPaddingEnd: Dp = ColorTokens.dimensions.iconPaddingEnd) {
    val iconAlignment: ButtonIconAlignment get() = alignment
}
