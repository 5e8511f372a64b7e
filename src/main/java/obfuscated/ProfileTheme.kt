package obfuscated

import androidx.compose.ui.graphics.Color

/** Tokens of the profile cards: their title icons take the brand's dark blue. */
object ProfileTheme {
    object colors {
        val icon: Color = Color(0xFF0A2D5A)
    }
}
