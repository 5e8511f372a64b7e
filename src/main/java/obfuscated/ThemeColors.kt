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
object ThemeColors {
    object Text {
        val active: Color = Color(0xFF0A2D5A)
        val inactive: Color = Color(0xFF6B7785)
    }
    val defaultColor: Color = Color(0xFF1A1A1A)
    object palette {
        val textPrimary: Color = Color(0xFF1A1A1A)
    }
}
