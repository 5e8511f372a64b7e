/*
 * Holds fixed colour, spacing, size and text-style values in nested objects that callers read
 * directly, such as FairTheme.colors.headline. Each object builds its vals once, when it is first
 * used, so there is no mutable state and no call order to keep. FairTextFieldColors takes its
 * text, cursor, error and focused colours from colors here.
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
object FairTheme {
    /**
     * headline and title hold the same dark blue, and cursor and textSelection hold the same lime,
     * but each is its own val, so changing one leaves its twin as it is.
     */
    object colors {
        val cursor: Color = Color(0xFFA8D400)
        val divider: Color = Color(0xFFE6ECF3)
        val error: Color = Color(0xFFC62828)
        val headline: Color = Color(0xFF0A2D5A)
        val success: Color = Color(0xFF2E7D32)
        val text: Color = Color(0xFF1A1A1A)
        val textSelection: Color = Color(0xFFA8D400)
        val title: Color = Color(0xFF0A2D5A)
    }
    object dimens {
        val contentSpacing: Dp = 16.dp
        val cornerRadius: Dp = 16.dp
        val edgeSpacing: Dp = 16.dp
        val headerBottomPadding: Dp = 24.dp
        val headerCornerRadius: Dp = 24.dp
        val horizontalPadding: Dp = 16.dp
        val indicatorPadding: Dp = 8.dp
        val innerPadding: Dp = 16.dp
        val itemPadding: Dp = 8.dp
        val largePadding: Dp = 24.dp
        val logoBottomPadding: Dp = 32.dp
        val mediumPadding: Dp = 16.dp
        val notificationMaxHeight: Dp = 200.dp
        val outerPadding: Dp = 16.dp
        val screenPadding: Dp = 16.dp
        val sectionSpacing: Dp = 24.dp
        val smallPadding: Dp = 8.dp
    }
    /**
     * The focused and error border widths (2 dp) are twice the resting width (1 dp).
     */
    object dimensions {
        val textInputBorderWidth: Dp = 1.dp
        val textInputCornerRadius: Dp = 8.dp
        val textInputIconEndPadding: Dp = 16.dp
        val textInputIconSize: Dp = 24.dp
        val textInputBorderWidthError: Dp = 2.dp
        val textInputBorderWidthFocused: Dp = 2.dp
        val textInputFloatingLabelPadding: Dp = 8.dp
        val textInputHeight: Dp = 56.dp
    }
    /**
     * radius.card and shapes.cardCornerRadius are separate vals with the same 8 dp, so editing one
     * leaves the other at 8 dp.
     */
    object radius {
        val card: Dp = 8.dp
    }
    object shapes {
        val cardCornerRadius: Dp = 8.dp
    }
    object spacing {
        val extraLarge: Dp = 32.dp
        val large: Dp = 24.dp
        val medium: Dp = 16.dp
        val small: Dp = 8.dp
    }
    /**
     * These styles use appFontFamily with ExtraBold weight at 34 and 20 sp, larger than any size
     * in typography.
     */
    object textStyles {
        val displayMediumStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
        val headlineSmallStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }
    /**
     * body and listItem are equal (16 sp, Normal), and so are description and smallText (14 sp,
     * Normal).
     */
    object typography {
        val body: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val description: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val listItem: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val smallText: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    }
}
