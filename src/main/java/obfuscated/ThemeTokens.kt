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
object ThemeTokens {
    object Spacing {
        val firstRow: Dp = 16.dp
        val lastUpdatedRow: Dp = 16.dp
        val row: Dp = 16.dp
    }
    object Typography {
        val lastUpdated: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }
    object colorScheme {
        val background: Color = Color(0xFFFFFFFF)
        val divider: Color = Color(0xFFE6ECF3)
        val icon: Color = Color(0xFF0A2D5A)
        val onBackground: Color = Color(0xFF1A1A1A)
        val price: Color = Color(0xFF0A2D5A)
        val text: Color = Color(0xFF1A1A1A)
    }
    object colors {
        val content: Color = Color(0xFF1A1A1A)
        val headline: Color = Color(0xFF0A2D5A)
        val icon: Color = Color(0xFF0A2D5A)
        val text: Color = Color(0xFF1A1A1A)
    }
    object cornerRadii {
        val card: Dp = 8.dp
    }
    object cornerRadius {
        val small: Dp = 8.dp
    }
    /** BaseCard's defaults, by the use it makes of each: corner radius [textSize], border width
     * [lineSpacing], elevation [baseline], content padding [iconSize] / [cornerRadius] /
     * [elevation] / [strokeWidth] (start, top, end, bottom). */
    object defaultSizes {
        val baseline: Dp = 0.dp
        val cornerRadius: Dp = 16.dp
        val elevation: Dp = 16.dp
        val iconSize: Dp = 16.dp
        val lineSpacing: Dp = 1.dp
        val strokeWidth: Dp = 16.dp
        val textSize: Dp = 8.dp
    }
    object dimens {
        val spacingLarge: Dp = 24.dp
        val spacingMedium: Dp = 16.dp
    }
    object fairColorScheme {
        val decorationsBlue: Color = Color(0xFF1C6E8C)
        val decorationsBrightRed: Color = Color(0xFFE53935)
    }
    object spacing {
        val contentPadding: Dp = 16.dp
        val iconSpacing: Dp = 8.dp
        val spacingLarge: Dp = 24.dp
        val spacingMedium: Dp = 16.dp
        val spacingSmall: Dp = 8.dp
    }
    object typography {
        val bodyStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val bodyText: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val captionStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        val displayStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        val headlineSmallStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        val labelStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val overlineStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        val titleLargeStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        val titleMediumStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
