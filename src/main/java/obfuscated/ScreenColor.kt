package obfuscated

import androidx.compose.ui.graphics.Color

/**
 * Colours the screens give the window around them.
 */
object ScreenColor {
    /** Status bar colour of a screen that sets none: the app's primary colour (R.color.primary). */
    val statusBarDefault: Color = Color(0xFF0A2D5A)
}
