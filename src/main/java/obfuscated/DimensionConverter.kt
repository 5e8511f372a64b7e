package obfuscated

import androidx.compose.ui.unit.TextUnit
import kotlin.math.roundToInt

/**
 * Converts a text size into pixels at the given display density, scaled by the enclosing text
 * size factor.
 */
class DimensionConverter(private val density: Float, private val scale: Float) {
    fun convert(size: TextUnit): Int = (size.value * density * scale).roundToInt()
}
