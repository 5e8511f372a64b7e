package obfuscated

import androidx.compose.ui.node.NodeCoordinator

class AnimatedGradientNode(
    private val colors: List<Color2>,
    private val transitionState: GradientTransitionState,
    private val showOverlay: Boolean,
    private val overlayPainter: SessionStore?
) : DrawModifier, OnPlacedModifier {
    private val coordinatesState = CloseUtils.mutableStateOf<PlacedCoordinates?>(null)

    override fun ContentDrawScope.draw() {
        val state = transitionState
        val anchorOffset = state.anchorOffset
        val directionalOffset = state.directionalOffset
        val value = coordinatesState.value
        val translation = (state.progress.value).toFloat()
        // start = t*(anchor - directional) + anchor and end = t*(anchor - directional). Example:
        // anchor (10,0), directional (0,0), t 0.5 gives start (15,0), end (5,0).
        val startDirectionalOffset = OffsetUtils.minus(anchorOffset, directionalOffset)

        val startCoordinate = OffsetUtils.plus(OffsetUtils.times(translation, startDirectionalOffset), anchorOffset)
        val endCoordinate = OffsetUtils.times(translation, startDirectionalOffset)

        // Before the first placement, both ends fall back to zero.
        val startPosition: Long = value?.transformPosition(startCoordinate) ?: OffsetUtils.Zero
        val endPosition: Long = value?.transformPosition(endCoordinate) ?: OffsetUtils.Zero

        val gradientBrush = Painter2.createGradient(
            colors = colors,
            start = startPosition,
            end = endPosition
        )
        drawRect(brush = gradientBrush)

        if (showOverlay && overlayPainter != null) {
            // The low 32 bits of the packed size hold the height.
            val reducedHeight = coordinatesState.value?.let { (it.size.toInt() * 0.8).toInt() } ?: 200
            // Bottom-aligns the square. Example: height 500 gives side 400 and offsetY 100.
            val offsetY = coordinatesState.value?.let { it.size.toInt() - reducedHeight } ?: 0

            drawImage(
                image = overlayPainter,
                dstOffset = MiscUtils.intOffset(0, offsetY),
                dstSize = PackedIntUtils.packInts(
                    reducedHeight,
                    reducedHeight
                ),
                alpha = 0.2f
            )
        }
    }

    override fun onPlaced(coordinates: NodeCoordinator?) {
        // draw reads the latest coordinates stored here.
        coordinatesState.value = coordinates
    }
}
