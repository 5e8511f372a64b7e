/*
 * Places the single measured placeable at the top-left corner with z-index 0.
 * MeasureLabelSubcompose uses this as its placement block.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.layout.Placeable

internal class LayoutLambda(
    private val contentPlaceable: Placeable
) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            contentPlaceable.place(0, 0, 0.0f)
        }
    }
}
