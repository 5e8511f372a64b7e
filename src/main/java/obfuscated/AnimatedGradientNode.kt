/*
 * Paints a linear gradient across the whole draw area and can lay a faint image over it.
 * `onPlaced` stores the latest layout coordinates in snapshot state, and `draw` reads them back to
 * turn window-space gradient endpoints into local positions. `draw` takes the anchor and
 * directional offsets, plus the progress value, from the shared transition state on every pass.
 * The gradient's ends move with that progress. Until the node has been placed, both ends fall back
 * to `Offset.Zero`.
 */
package obfuscated

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnPlacedModifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class AnimatedGradientNode(
    private val colors: List<Color>,
    private val transitionState: ShimmerTransitionState,
    private val showOverlay: Boolean,
    private val overlayPainter: ImageBitmap?
) : DrawModifier, OnPlacedModifier {
    private val coordinatesState = mutableStateOf<LayoutCoordinates?>(null)

    override fun ContentDrawScope.draw() {
        val state = transitionState
        val anchorOffset = state.anchorOffset
        val directionalOffset = state.directionalOffset
        val value = coordinatesState.value
        // Progress scales the anchor-minus-direction vector. For example, with anchor (100,0),
        // direction (0,0) and progress 0.5, the scaled vector is (50,0). The start is then (150,0)
        // and the end is (50,0).
        val translation = (state.progress.value).toFloat()
        val startDirectionalOffset = anchorOffset - directionalOffset

        val startCoordinate = startDirectionalOffset * translation + anchorOffset
        val endCoordinate = startDirectionalOffset * translation

        // These are window coordinates. Without placed coordinates there is nothing to convert
        // against, so each end collapses to zero.
        val startPosition: Offset = value?.windowToLocal(startCoordinate) ?: Offset.Zero
        val endPosition: Offset = value?.windowToLocal(endCoordinate) ?: Offset.Zero

        val gradientBrush = Brush.linearGradient(
            colors = colors,
            start = startPosition,
            end = endPosition
        )
        drawRect(brush = gradientBrush)

        // The overlay is a square whose side is 80% of the placed height, truncated by `toInt`. It
        // sits at the left edge with its bottom on the bottom edge. For example, height 101 gives
        // a side of 80 and offsetY 21. Before placement, the side is 200 and offsetY is 0.
        if (showOverlay && overlayPainter != null) {
            // The height of the placed size.
            val reducedHeight = coordinatesState.value?.let { (it.size.height * 0.8).toInt() } ?: 200
            val offsetY = coordinatesState.value?.let { it.size.height - reducedHeight } ?: 0

            drawImage(
                image = overlayPainter,
                dstOffset = IntOffset(0, offsetY),
                dstSize = IntSize(
                    reducedHeight,
                    reducedHeight
                ),
                alpha = 0.2f
            )
        }
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        coordinatesState.value = coordinates
    }
}
