package obfuscated

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * The animation one or more shimmering elements share: [progress] runs from 0 to 1; the gradient
 * moves from [anchorOffset] (the shimmering area's size, in window pixels) along
 * anchorOffset - [directionalOffset] (the gradient's size).
 */
class ShimmerTransitionState(
    val progress: State<Float>,
    shimmeringSize: Size,
    gradientSize: Size
) {
    val anchorOffset = Offset(shimmeringSize.width, shimmeringSize.height)
    val directionalOffset = Offset(gradientSize.width, gradientSize.height)
}
