/*
 * Resolves a composable surface color from the current theme and a tonal elevation.
 */
package obfuscated

import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlin.math.ln

/**
 * Blends an elevation-dependent overlay over [color] unless the current theme colors are light.
 */
public object ElevatedSurfaceColor : ColorProvider {
    @Composable
    override fun resolve(color: Long, tonalElevation: Float): Long {
        val colors = ThemeAccessors.currentColors()
        // Zero or negative elevation also leaves the color as it is.
        return if (tonalElevation.compareTo(0.0f) > 0 && !colors.isLight()) {
            // Alpha grows with the log of elevation: 1 gives (ln 2 × 4.5 + 2)/100 ≈ 0.051, and 8
            // gives ≈ 0.119.
            val overlayFactor = ((ln(tonalElevation + 1) * 4.5f + 2.0f) / 100)
            PackedColor.withAlpha(contentColorFor(Color(color.toULong())).value.toLong(), overlayFactor)
                .compositeOver(color)
        } else {
            color
        }
    }
}
