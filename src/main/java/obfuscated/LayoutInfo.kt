/*
 * Describes a layout context through its density scope, layout direction and Long size.
 */
package obfuscated

import androidx.compose.ui.unit.LayoutDirection

interface LayoutInfo {
	val density: DensityScope
	val layoutDirection: LayoutDirection
	val size: Long
}
