package de.talvovio.meincongstar.core.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures the given [Measurable] and lays it out extended to the horizontal edges of it's
 * parent layout, given that the parent layout has defined the given [horizontalParentPadding].
 */
private class ExtendToHorizontalEdgesMeasure(
    private val horizontalParentPadding: Dp
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Max width grows by the padding so the child can reach past the parent's padding. For
        // example, 300px max width and 16dp padding at density 2 gives 332px.
        val placeable = measurable.measure(
            constraints.copy(
                maxWidth = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth + with(scope) { horizontalParentPadding.roundToPx() }
                } else {
                    constraints.maxWidth
                }
            )
        )

        return scope.layout(placeable.width, placeable.height) {
            // The layout takes the placeable's own size, which may be wider than the incoming
            // constraints.
            placeable.place(0, 0)
        }
    }
}

/** Lays the content out as wide as the parent including its [horizontalParentPadding]. */
fun Modifier.ignoreHorizontalParentPadding(horizontalParentPadding: Dp): Modifier =
    layout(ExtendToHorizontalEdgesMeasure(horizontalParentPadding))
