package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb

/**
 * Conversions between Compose [Color] and packed ARGB values (android.graphics.Color ints, or
 * longs such as 0xFF282828).
 */
object ColorConversions {
    @JvmStatic
    fun toArgb(color: Color): Int = color.toArgb()

    @JvmStatic
    fun toColorInt(color: Color): Int = color.toArgb()

    @JvmStatic
    fun toAndroidColor(color: Color): Int = color.toArgb()

    @JvmStatic
    fun fromArgb(argb: Int): Color = Color(argb)

    @JvmStatic
    fun fromArgb(argb: Long): Color = Color(argb)

    @JvmStatic
    fun toColor(argb: Long): Color = Color(argb)

    @JvmStatic
    fun fromAndroidColor(color: Int): Color = Color(color)

    /** The relative luminance (0 dark .. 1 light) of a colour given by its [Color.value]. */
    @JvmStatic
    fun luminance(value: ULong): Float = Color(value).luminance()
}
