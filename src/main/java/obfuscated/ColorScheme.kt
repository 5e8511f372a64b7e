package obfuscated

import androidx.compose.ui.graphics.Color

/**
 * Design tokens of the app's Compose screens, under the name its callers use: text and titles of
 * an active card in the brand's text colour (#1A1A1A) and dark blue (#0A2D5A), of an inactive one
 * in hint grey (#6B7785). Same values as src/main/res/values/colors.xml.
 */
object ColorScheme {
    object colors {
        val divider: Color = Color(0xFFE6ECF3)
        val iconTint: Color = Color(0xFF0A2D5A)
        val textActive: Color = Color(0xFF1A1A1A)
        val textInactive: Color = Color(0xFF6B7785)
        val titleActive: Color = Color(0xFF0A2D5A)
        val titleInactive: Color = Color(0xFF6B7785)
    }
}
