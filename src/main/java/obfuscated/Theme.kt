package obfuscated

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design tokens of the app's Compose screens, under the name its callers use (the SMS and
 * telephony detail card): its title and small text styles and its spacing, from [ThemeTokens].
 */
object Theme {
    object textStyles {
        val displayStyle: TextStyle = ThemeTokens.typography.displayStyle
        val headlineSmallStyle: TextStyle = ThemeTokens.typography.headlineSmallStyle
    }
    object dimens {
        val contentSpacing: Dp = 16.dp
        val hintSpacing: Dp = 16.dp
        val buttonHeight: Dp = 48.dp
    }
}
