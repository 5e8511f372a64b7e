package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.appFontFamily

/**
 * Design tokens of the app's Compose screens, under the name its callers use: the brand's dark
 * blue (#0A2D5A) and lime accent (#A8D400), text #1A1A1A, hint grey #6B7785, error #C62828, the
 * app font, and a 4/8/16/24/32 dp spacing scale. Same values as src/main/res/values/colors.xml.
 */
object HeaderTokens {
    object colors {
        val msisdnBackground: Color = Color(0xFF0A2D5A)
        val msisdnText: Color = Color(0xFFFFFFFF)
        val tariffText: Color = Color(0xFFFFFFFF)
    }
    object images {
        val logo: Int = R.drawable.talvovio_product_logo
    }
    object spacing {
        val cornerRadius: Dp = 8.dp
        val logoSize: Dp = 48.dp
        val logoSizeSmall: Dp = 32.dp
        val logoTopPadding: Dp = 16.dp
        val tariffPadding: Dp = 16.dp
    }
    object textStyles {
        val msisdn: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val msisdnSmall: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal)
        val tariff: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        val tariffSmall: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
    }
}
