package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Tokens of the warning hint boxes (the profile's hint): a light amber box with an amber border
 * and warning icon, the brand's dark blue title and the app's text colour, in the FairTheme
 * spacing scale.
 */
object HintTheme {
    object colors {
        val background: Color = Color(0xFFFFF8E1)
        val border: Color = Color(0xFFFFB300)
        val icon: Color = Color(0xFFFFB300)
        val title: Color = Color(0xFF0A2D5A)
        val description: Color = Color(0xFF1A1A1A)
    }
    object dimens {
        val cornerRadius: Dp = 16.dp
        val borderWidth: Dp = 1.dp
        val paddingStart: Dp = 16.dp
        val paddingTop: Dp = 16.dp
        val paddingEnd: Dp = 16.dp
        val paddingBottom: Dp = 16.dp
    }
}
