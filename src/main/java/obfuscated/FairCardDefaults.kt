package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The insets and icon colour of the rows of a fair-theme list card (ListCard); the same 16 dp
 * inset as BaseCard's content, and the brand blue of the card icons.
 */
object FairCardDefaults {
    object dimens {
        val paddingStart: Dp = 16.dp
        val paddingEnd: Dp = 16.dp
        val paddingBottom: Dp = 16.dp
    }

    object colors {
        val icon: Color = ThemeTokens.colors.icon
    }
}
