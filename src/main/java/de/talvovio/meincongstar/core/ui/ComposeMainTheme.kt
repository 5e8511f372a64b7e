/*
 * Sets up the app's Compose theme. MainTheme wraps MaterialTheme with colors read from resources
 * and a typography built on one font family, then provides a remembered Debouncer and the app
 * ripple configuration to its content. Every text style here, including the extension styles,
 * reuses noTextDecoration and defaultLineHeightStyle, so changing either one changes all text. The
 * remaining values are shared constants and helpers that give styles or colors outside the
 * Material typography slots.
 */
@file:JvmName("ComposeMainThemeKt")

package de.talvovio.meincongstar.core.ui

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import de.talvovio.ja.R
import obfuscated.AppRippleTheme
import obfuscated.Debouncer
import obfuscated.isDarkModeEnabled

/**
 * Reads outside MainTheme fall back to a Debouncer from this default factory, while reads inside
 * MainTheme get the remembered instance provided below. Because the local is static, a new
 * provided value recomposes the whole provided subtree rather than only the readers.
 */
val LocalDebouncer = staticCompositionLocalOf { Debouncer() }

/**
 * The default colors come from colorResource, so they are resolved during composition, and isLight
 * stays true whatever isDarkModeEnabled reports. The background is transparent and onError reuses
 * the background color resource. h1 to h6 are ExtraBold, only h3 to h6, body1 and body2 set an
 * explicit line height, and body2 also gets a slight horizontal skew. The default shapes are those
 * of any enclosing MaterialTheme at the call site.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainTheme(
    colors: Colors = Colors(
        primary = colorResource(id = R.color.primary),
        primaryVariant = colorResource(id = R.color.primary_variant),
        secondary = colorResource(id = R.color.secondary),
        secondaryVariant = colorResource(id = R.color.secondary_variant),
        background = colorResource(id = android.R.color.transparent),
        surface = colorResource(id = R.color.surface),
        error = colorResource(id = R.color.error_color),
        onPrimary = colorResource(id = R.color.on_primary),
        onSecondary = colorResource(id = R.color.on_secondary),
        onBackground = colorResource(id = R.color.on_background),
        onSurface = colorResource(id = R.color.on_surface),
        onError = colorResource(id = R.color.background),
        isLight = true
    ),
    typography: Typography = Typography(
        defaultFontFamily = appFontFamily,
        h1 = TextStyle(
            fontSize = 48.sp,
            fontWeight = FontWeight.ExtraBold,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        h2 = TextStyle(
            fontSize = 40.sp,
            fontWeight = FontWeight.ExtraBold,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        h3 = TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 37.sp,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        h4 = TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 33.5.sp,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        h5 = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 30.sp,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        h6 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 26.5.sp,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        subtitle1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        subtitle2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        body1 = TextStyle(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        body2 = TextStyle(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            textGeometricTransform = TextGeometricTransform(skewX = -0.01f),
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
        button = TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            platformStyle = noTextDecoration,
            lineHeightStyle = defaultLineHeightStyle,
        ),
    ),
    shapes: Shapes = MaterialTheme.shapes,
    content: @Composable () -> Unit,
) {
    // MaterialTheme is outermost so that the content inside the providers sees these colors,
    // typography and shapes.
    MaterialTheme(
        colors = colors, typography = typography, shapes = shapes
    ) {
        // Debouncer() is remembered, so recompositions of this body keep providing the same
        // instance.
        CompositionLocalProvider(
            LocalDebouncer provides remember { Debouncer() },
            LocalRippleConfiguration provides AppRippleTheme,
            content = content
        )
    }
}

val noTextDecoration: PlatformTextStyle = PlatformTextStyle()
/**
 * Center alignment splits the extra line height evenly above and below the glyphs, and Trim.None
 * keeps that space on the first and last lines as well.
 */
val defaultLineHeightStyle = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.None
)
/**
 * Only these four weights have their own font files, and Compose's font matching picks one of them
 * for any other requested weight.
 */
val appFontFamily = FontFamily(
    Font(resId = R.font.light_font, weight = FontWeight.Light),
    Font(resId = R.font.normal_font, weight = FontWeight.Normal),
    Font(resId = R.font.bold_font, weight = FontWeight.Bold),
    Font(resId = R.font.extra_bold_font, weight = FontWeight.ExtraBold)
)
private val defaultCornerRadius = 28.dp
val defaultColor = Color.White
private val hairlineWidth = 1f

/**
 * A plain Float equal to hairlineWidth rather than a Dp, so callers must apply their own unit.
 */
val defaultOutlineWidth = hairlineWidth
val brandColor = Color(0xFF525252)

/**
 * Starts from the receiver's body2, so it keeps body2's size, line height and skew and changes
 * only the weight to Bold.
 */
@Composable
fun Typography.subtitleStyle() =
    body2.copy(fontWeight = FontWeight.Bold)

/**
 * Ignores the receiver and builds a fixed style. It sets fontFamily itself because it does not
 * inherit the Typography's default family.
 */
@Composable
fun Typography.captionStyle() = TextStyle(
    fontSize = 12.sp,
    fontFamily = appFontFamily,
    fontWeight = FontWeight.Normal,
    lineHeight = 18.sp,
    platformStyle = noTextDecoration,
    lineHeightStyle = defaultLineHeightStyle,
)

/**
 * Follows the same fixed pattern as captionStyle but is not composable, so it can be called
 * outside composition.
 */
fun Typography.headlineStyle() = TextStyle(
    fontSize = 16.sp,
    fontFamily = appFontFamily,
    fontWeight = FontWeight.ExtraBold,
    lineHeight = 20.sp,
    platformStyle = noTextDecoration,
    lineHeightStyle = defaultLineHeightStyle,
)

/**
 * Chooses between two fixed colors based on isDarkModeEnabled, independent of the colors passed to
 * MainTheme.
 */
@Composable
fun statusBarColor() =
    if (isDarkModeEnabled()) Color(0xFF989898) else Color(0xFF000000)
