package obfuscated

import androidx.compose.ui.graphics.Color

/** The shimmer skeleton's look: a light band passing over the app's divider grey. */
object ShimmerDefaults {

    /** The gradient's [colors], from edge over the light middle to edge. */
    class Palette(val colors: List<Color>)

    val palette = Palette(listOf(Color(0xFFE6ECF3), Color(0xFFF7F9FB), Color(0xFFE6ECF3)))
}
