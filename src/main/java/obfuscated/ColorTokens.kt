/*
 * Constant design tokens with no state: each value is fixed when the object is first used. They
 * are grouped into nested objects that callers reach by path, such as ColorTokens.colors.primary.
 * Many names share a value: primary, primaryColor, titleColor, dataPassActive and
 * palette.baseColor are all 0xFF0A2D5A, so changing one shade means editing each of them. Every
 * text style uses appFontFamily and differs only in size and weight.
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
object ColorTokens {
    /**
     * These step 4, 8, 16, 24, 32 dp. Medium here is 24 dp, which equals dimensions.large, not
     * dimensions.medium (16 dp).
     */
    object Sizes {
        val ExtraLarge: Dp = 32.dp
        val ExtraSmall: Dp = 8.dp
        val Medium: Dp = 24.dp
        val Small: Dp = 16.dp
        val Tiny: Dp = 4.dp
    }
    /**
     * Each selected value equals its unselected counterpart: borders, backgrounds, text and
     * secondary text. The two states only look different once one side of a pair is changed.
     */
    object colors {
        /**
         * Both backgrounds are opaque white (alpha byte FF), so a card on the background shows no
         * contrast from colour alone.
         */
        val background: Color = Color(0xFFFFFFFF)
        val cardBackground: Color = Color(0xFFFFFFFF)
        val dataPassActive: Color = Color(0xFF0A2D5A)
        val dataPassInactive: Color = Color(0xFF6B7785)
        val dividerColor: Color = Color(0xFFE6ECF3)
        val primary: Color = Color(0xFF0A2D5A)
        val primaryColor: Color = Color(0xFF0A2D5A)
        /**
         * secondary and secondaryColor are the same lime, and palette.accentColor, colorSecondary
         * and colorTertiary repeat it.
         */
        val secondary: Color = Color(0xFFA8D400)
        val secondaryColor: Color = Color(0xFFA8D400)
        val selectedBackground: Color = Color(0xFFE6ECF3)
        val selectedBorder: Color = Color(0xFF0A2D5A)
        val selectedSecondaryText: Color = Color(0xFF6B7785)
        val selectedText: Color = Color(0xFF1A1A1A)
        val text: Color = Color(0xFF1A1A1A)
        val textColor: Color = Color(0xFF1A1A1A)
        val textPrimary: Color = Color(0xFF1A1A1A)
        val textSecondary: Color = Color(0xFF6B7785)
        val titleColor: Color = Color(0xFF0A2D5A)
        val unselectedBackground: Color = Color(0xFFE6ECF3)
        val unselectedBorder: Color = Color(0xFF0A2D5A)
        val unselectedSecondaryText: Color = Color(0xFF6B7785)
        val unselectedText: Color = Color(0xFF1A1A1A)
    }
    object dimens {
        /**
         * At 4 dp this is the same as Sizes.Tiny and spacing.extraSmall.
         */
        val hintTopSpacing: Dp = 4.dp
        val horizontalSpacing: Dp = 16.dp
        val iconPadding: Dp = 8.dp
        val mediumSpacing: Dp = 16.dp
        val smallSpacing: Dp = 8.dp
        val verticalSpacing: Dp = 16.dp
    }
    /**
     * iconSize plus iconPaddingStart and iconPaddingEnd gives 24 + 8 + 8 = 40 dp of width for one
     * icon.
     */
    object dimensions {
        val extraExtraLarge: Dp = 48.dp
        val extraLarge: Dp = 32.dp
        val iconPaddingEnd: Dp = 8.dp
        val iconPaddingStart: Dp = 8.dp
        val iconSize: Dp = 24.dp
        val large: Dp = 24.dp
        val medium: Dp = 16.dp
        val paddingMedium: Dp = 16.dp
        val paddingSmall: Dp = 8.dp
        val small: Dp = 8.dp
    }
    /**
     * All four sides are 16 dp, the same as Sizes.Small and spacing.medium.
     */
    object footerPadding {
        val bottom: Dp = 16.dp
        val end: Dp = 16.dp
        val start: Dp = 16.dp
        val top: Dp = 16.dp
    }
    object palette {
        val accentColor: Color = Color(0xFFA8D400)
        val background: Color = Color(0xFFFFFFFF)
        val baseColor: Color = Color(0xFF0A2D5A)
        val colorCard: Color = Color(0xFFFFFFFF)
        val colorLink: Color = Color(0xFF0A2D5A)
        val colorPrimary: Color = Color(0xFF0A2D5A)
        val colorSecondary: Color = Color(0xFFA8D400)
        val colorTertiary: Color = Color(0xFFA8D400)
        val contentColor: Color = Color(0xFF1A1A1A)
        /**
         * The disabled colour is the same grey as colors.textSecondary, so disabled and secondary
         * text look alike.
         */
        val disabledColor: Color = Color(0xFF6B7785)
        /**
         * The error red is defined only in palette. No other group has an entry with this value.
         */
        val error: Color = Color(0xFFC62828)
        val foreground: Color = Color(0xFF1A1A1A)
        val normal: Color = Color(0xFF1A1A1A)
        val textColor: Color = Color(0xFF1A1A1A)
    }
    object spacing {
        val contentSpacing: Dp = 16.dp
        val extraExtraLarge: Dp = 48.dp
        /**
         * At 2 dp this is the smallest spacing among the tokens.
         */
        val extraExtraSmall: Dp = 2.dp
        val extraLarge: Dp = 32.dp
        val extraSmall: Dp = 4.dp
        val horizontalPadding: Dp = 16.dp
        val iconSize: Dp = 24.dp
        val large: Dp = 24.dp
        val medium: Dp = 16.dp
        val small: Dp = 8.dp
        val unitSpacing: Dp = 16.dp
        val verticalPadding: Dp = 16.dp
    }
    /**
     * price and priceStyle are identical at 24 sp ExtraBold. The fraction style is 10 sp smaller
     * at 14 sp, and the unit style drops to 12 sp Normal.
     */
    object textStyles {
        val label: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val labelStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val price: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        val priceFractionStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
        val priceStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        val priceUnitStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }
    object typography {
        val additionalDescription: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        /**
         * body, bodyMedium, bodyStyle and defaultTextStyle are all 16 sp Normal.
         */
        val body: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val bodyLarge: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 18.sp, fontWeight = FontWeight.Normal)
        val bodyMedium: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val bodySmall: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val bodyStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val cardTitle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        val defaultTextStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val description: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        /**
         * At 28 sp this is the largest text style, above titleLarge at 22 sp.
         */
        val headlineLargeStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        val labelStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val titleLarge: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        val titleLargeStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        val titleSmall: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        /**
         * At 20 sp it sits between titleLarge (22 sp) and titleSmall (16 sp, Bold).
         */
        val titleStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }
}
