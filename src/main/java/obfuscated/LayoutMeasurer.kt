/*
 * Measurer that turns composable content for an index into measurables.
 */
package obfuscated

import androidx.compose.runtime.Composer

interface LayoutMeasurer : androidx.compose.ui.layout.h {
    fun measureItems(index: Any, measurables: Function2<in Composer, in Int, Unit>): List<Measurable>
}
