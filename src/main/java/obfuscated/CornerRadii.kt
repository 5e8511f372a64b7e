package obfuscated

import androidx.compose.ui.unit.Dp

/**
 * Corner radii of the app's Compose screens, under the name its callers use; the card radius is
 * the one BaseCard draws its shape with.
 */
object CornerRadii {
    object default {
        val card: Dp = ThemeTokens.defaultSizes.textSize
    }
}
