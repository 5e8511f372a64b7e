/*
 * Holds the constant colours, sizes and text style for the Compose buttons, grouped by button
 * variant. Each variant has a normal and a disabled colour for its background, icon and text, and
 * the filled variants also have a border colour. Composables pick a variant's set of colours
 * together with the shared Shape and Typography values.
 */
package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.talvovio.meincongstar.core.ui.appFontFamily

/**
 * Design tokens of the app's Compose screens, under the name its callers use: the brand's dark
 * blue (#0A2D5A) and lime accent (#A8D400), text #1A1A1A, hint grey #6B7785, error #C62828, the
 * app font, and a 4/8/16/24/32 dp spacing scale. Same values as src/main/res/values/colors.xml.
 */
object ButtonTokens {
    /**
     * Across all four variants, the disabled icon and text colours are the same value, and the
     * disabled backgrounds of the three opaque variants are one shared value.
     */
    object Colors {
        val FilledPrimaryBackground: Color = Color(0xFF0A2D5A)
        val FilledPrimaryBackgroundDisabled: Color = Color(0xFFE6ECF3)
        val FilledPrimaryBorder: Color = Color(0xFF0A2D5A)
        val FilledPrimaryBorderDisabled: Color = Color(0xFFE6ECF3)
        val FilledPrimaryIcon: Color = Color(0xFFFFFFFF)
        val FilledPrimaryIconDisabled: Color = Color(0xFF6B7785)
        val FilledPrimaryText: Color = Color(0xFFFFFFFF)
        val FilledPrimaryTextDisabled: Color = Color(0xFF6B7785)
        val FilledSurfaceDarkBackground: Color = Color(0xFFFFFFFF)
        val FilledSurfaceDarkBackgroundDisabled: Color = Color(0xFFE6ECF3)
        val FilledSurfaceDarkBorder: Color = Color(0xFFFFFFFF)
        val FilledSurfaceDarkBorderDisabled: Color = Color(0xFFE6ECF3)
        val FilledSurfaceDarkIcon: Color = Color(0xFF0A2D5A)
        val FilledSurfaceDarkIconDisabled: Color = Color(0xFF6B7785)
        val FilledSurfaceDarkText: Color = Color(0xFF0A2D5A)
        val FilledSurfaceDarkTextDisabled: Color = Color(0xFF6B7785)
        /**
         * Unlike the filled variants, this one defines no border colours.
         */
        val LombardBackground: Color = Color(0xFFA8D400)
        val LombardBackgroundDisabled: Color = Color(0xFFE6ECF3)
        val LombardIcon: Color = Color(0xFF0A2D5A)
        val LombardIconDisabled: Color = Color(0xFF6B7785)
        val LombardText: Color = Color(0xFF0A2D5A)
        val LombardTextDisabled: Color = Color(0xFF6B7785)
        /**
         * An alpha byte of 00 makes both states draw no fill, so only the icon and text colours
         * tell enabled and disabled apart.
         */
        val TransparentBackground: Color = Color(0x00000000)
        val TransparentBackgroundDisabled: Color = Color(0x00000000)
        val TransparentIcon: Color = Color(0xFF0A2D5A)
        val TransparentIconDisabled: Color = Color(0xFF6B7785)
        val TransparentText: Color = Color(0xFF0A2D5A)
        val TransparentTextDisabled: Color = Color(0xFF6B7785)
    }
    /**
     * For HeightLarge, the corner radius is exactly half the height (24 of 48 dp), which makes the
     * ends fully round.
     */
    object Shape {
        val BorderWidth: Dp = 1.dp
        val CornerRadius: Dp = 24.dp
        val HeightLarge: Dp = 48.dp
        val HeightMedium: Dp = 40.dp
    }
    object Typography {
        /**
         * Sets no colour, so the caller takes the text colour from Colors for the variant and
         * state.
         */
        val Button: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
