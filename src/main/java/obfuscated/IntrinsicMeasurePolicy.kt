/*
 * Reports minimum and maximum intrinsic sizes for a layout; only the two width queries also take a
 * layout direction.
 */
package obfuscated

import androidx.compose.ui.unit.LayoutDirection

interface IntrinsicMeasurePolicy {
    fun minIntrinsicWidth(
        density: DensityScope,
        layoutDirection: LayoutDirection
    ): Int

    fun minIntrinsicHeight(
        density: DensityScope
    ): Int

    fun maxIntrinsicHeight(
        density: DensityScope
    ): Int

    fun maxIntrinsicWidth(
        density: DensityScope,
        layoutDirection: LayoutDirection
    ): Int
}
