/*
 * Provides a shimmer skeleton modifier that clips to a shape and attaches an animated gradient
 * node. When a state is provided higher up through LocalShimmerTransitionState, many skeletons can
 * share one timeline. Otherwise each modified element builds its own infinite transition, sized
 * from the screen dimensions. An optional grid bitmap is decoded from resources and handed to the
 * same node.
 */
package de.talvovio.meincongstar.core.ui.skeleton

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.NoInspectorInfo
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.extensions.screenHeight
import de.talvovio.meincongstar.core.extensions.screenWidth
import obfuscated.AnimatedGradientNode
import obfuscated.ShimmerDefaults
import obfuscated.ShimmerTransitionState

/**
 * The null default makes each shimmer modifier fall back to creating its own transition state.
 */
val LocalShimmerTransitionState = compositionLocalOf<ShimmerTransitionState?> { null }

/**
 * Simulates shimmer loading skeleton.
 * The shimmering state can be provided once globally, otherwise it is created once for each modifier.
 */
fun Modifier.shimmer(
    shape: Shape = RoundedCornerShape(6),
    addGrid: Boolean = false
): Modifier {
    // The palette colors are read once, when the modifier is built and outside composition.
    val gradient = ShimmerDefaults.palette.colors
    return composed(
        inspectorInfo = NoInspectorInfo
    ) {
        // A provided state wins, and the run block executes only when the local is null.
        val transitionState = LocalShimmerTransitionState.current ?: (run {
            val transition = rememberInfiniteTransition(label = "rememberInfiniteTransition")
            // Screen width serves as the shimmer extent. A width of 1080 gives a shimmer size of
            // 1080 by the screen height and a gradient size of 0 by 1080.
            val shimmeringDuration = screenWidth.toFloat()
            val shimmeringSize = Size(shimmeringDuration, screenHeight.toFloat())

            val gradientSize = Size(0f, shimmeringDuration)
            // The interpolant runs linearly from 0 to 1 over 1800 ms, then jumps back to 0 on each
            // restart.
            val interpolant = transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1800, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "shimmerTransitionState"
            )
            // The state is remembered once, so later screen size changes leave the stored sizes as
            // they are, while the interpolant State keeps animating.
            remember {
                ShimmerTransitionState(interpolant, shimmeringSize, gradientSize)
            }
        })

        val gridImage: ImageBitmap? = if (addGrid) {
            val context = LocalContext.current
            context.resources
                .let { res ->
                    val options = BitmapFactory.Options()
                    // ARGB_8888 keeps an alpha channel and full color depth in the decoded grid.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    BitmapFactory.decodeResource(res, R.drawable.skeleton_grid, options)
                        .asImageBitmap()
                }
        } else null

        // The node is created once per composed instance and reused on recomposition.
        val gradientNode = remember { AnimatedGradientNode(gradient, transitionState, addGrid, gridImage) }
        // Clipping comes before the node, so the gradient draws only inside the shape.
        this.clip(shape)
            .then(gradientNode)
    }
}
