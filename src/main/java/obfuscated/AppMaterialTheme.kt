/*
 * Gives two routes to the app's styling. The current* getters read the colours, shapes and
 * typography that the nearest MaterialTheme supplies, so they only work inside composition. The
 * nested objects hold fixed values that any code can read. Every text style in the nested
 * typography uses appFontFamily and differs only in size and weight.
 */
package obfuscated

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.talvovio.meincongstar.core.ui.appFontFamily

public object AppMaterialTheme {
    public val currentColors: Colors
        /**
         * ReadOnlyComposable fits here because the getter only reads the theme's composition
         * locals and emits nothing.
         */
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colors

    public val currentShapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.shapes

    public val currentTypography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography

    /** The app's own colour, text and shape tokens, read outside composition as well. */
    object colors {
        /**
         * background and surface are the same white, and onSurface, text and textColor are the
         * same near-black, so changing one of these does not change the others.
         */
        val background: Color = Color(0xFFFFFFFF)
        val dividerColor: Color = Color(0xFFE6ECF3)
        val indicator: Color = Color(0xFFA8D400)
        val link: Color = Color(0xFF0A2D5A)
        val onSurface: Color = Color(0xFF1A1A1A)
        val primary: Color = Color(0xFF0A2D5A)
        /**
         * Has the same RGB as primary with alpha just below opaque, so it lays a nearly solid
         * primary tint over content.
         */
        val primaryOverlay: Color = Color(0xF20A2D5A)
        val scrim: Color = Color(0x99000000)
        val secondary: Color = Color(0xFFA8D400)
        val surface: Color = Color(0xFFFFFFFF)
        val text: Color = Color(0xFF1A1A1A)
        val textColor: Color = Color(0xFF1A1A1A)
    }
    object shapes {
        val sheetCornerRadius: Dp = 8.dp
    }
    object typography {
        /**
         * body and bottomSheetItem are identical styles kept as separate values.
         */
        val body: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val bottomSheetItem: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val headline: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        val subtitle1: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        val tabLabel: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal)
        val title: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }
}
