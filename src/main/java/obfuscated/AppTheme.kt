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
object AppTheme {
    val colors: Color = Color(0xFF0A2D5A)
    object dimensions {
        val cardCornerRadius: Dp = 8.dp
        val fabMarginBottom: Dp = 16.dp
        val fabMarginEnd: Dp = 16.dp
        val labelEndPadding: Dp = 16.dp
        val largePadding: Dp = 24.dp
        val mediumPadding: Dp = 16.dp
        val smallPadding: Dp = 8.dp
        val startPadding: Dp = 16.dp
        val endPadding: Dp = 16.dp
        val imagePadding: Dp = 8.dp
        val imageCornerRadius: Dp = 8.dp
    }
    object spacing {
        val cardPaddingHorizontal: Dp = 8.dp
        val cardPaddingVertical: Dp = 8.dp
        val contentPadding: Dp = 16.dp
        val icon: Dp = 8.dp
        val lineSpacing: Dp = 16.dp
        val medium: Dp = 16.dp
        val sectionSpacing: Dp = 24.dp
    }
    object typography {
        val body: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val bodyStyle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val fabMessage: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        val headline: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        val subtitle: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        val title: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        val headlineStyle: TextStyle = headline
        val titleStyle: TextStyle = title
    }
}
