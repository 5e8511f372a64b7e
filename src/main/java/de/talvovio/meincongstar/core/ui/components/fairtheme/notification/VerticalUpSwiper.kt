/*
 * Wraps content in an AnimatedVisibility that the user can drag upward and, on release, either
 * dismiss or restore through the shared SwiperState. BoxWithConstraints supplies the available
 * height, which sets the state's itemWidth and the bounds of its animatable. Drag deltas snap the
 * animatable from coroutines, and the custom Layout reads state.offset while placing, so the
 * content follows it. The exit animation slides the content out over twice the dismiss duration.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Displays a swipe-to-dismiss vertical container.
 *
 * To observe and control the swipe state, provide the same [SwiperState]
 * across recompositions.
 */
@Composable
fun VerticalUpSwiper(
    visible: Boolean,
    state: SwiperState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The context is captured here because getDismissDuration, dismiss and restore need it inside
    // lambdas and coroutines, where LocalContext cannot be read.
    val context = LocalContext.current

    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(initialAlpha = 1f),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = getDismissDuration(context) * 2,
            ),
        ),
    ) {
        val scope = rememberCoroutineScope()
        BoxWithConstraints {
            val height = constraints.maxHeight
            // Keyed on height, so this runs again only when the maximum height changes. For
            // example, a height of 300 gives bounds of -300..300 and an itemWidth of 300.
            LaunchedEffect(height) {
                // The swiper may move up or down by at most its own height
                val maxHeight = constraints.maxHeight.toFloat()
                state.itemWidth = maxHeight.toInt()
                state.animatable.updateBounds(
                    lowerBound = -maxHeight,
                    upperBound = maxHeight,
                )
            }
            // Holds the most recent delta, because onDragStopped only receives a velocity and must
            // know whether the last movement was upward.
            val dragDelta = remember { mutableFloatStateOf(0f) }
            Layout(
                modifier = Modifier.draggable(
                    state = DraggableState { delta ->
                        dragDelta.floatValue = delta
                        scope.launch {
                            // Upward deltas are always applied, and downward ones only while the
                            // content is above rest, so it can be pulled back down.
                            if (delta < 0f || state.offset < 0f) {
                                // Follow the drag, but never below the resting position
                                val previousValue = state.offset
                                val appliedDelta = previousValue + delta
                                // A result above zero is skipped rather than clamped. For example,
                                // offset -20 plus delta +30 gives +10, so the offset stays at -20.
                                if (appliedDelta <= 0f) {
                                    state.animatable.snapTo(appliedDelta)
                                }
                            }
                        }
                    },
                    orientation = Orientation.Vertical,
                    enabled = !state.dismissed.value,
                    onDragStopped = { velocity ->
                        scope.launch {
                            // If the last delta was not upward and the content is at rest,
                            // releasing does nothing.
                            if (dragDelta.floatValue < 0f || state.offset < 0f) {
                                val offsetFromEnd = abs(state.animatable.value)
                                // A fast fling always dismisses; otherwise the swiper
                                // is restored unless it was dragged past the threshold
                                when {
                                    // The velocity is compared as an absolute value, so a fling
                                    // faster than 4000 in either direction dismisses.
                                    abs(velocity) > 4000f -> state.dismiss(velocity, context)
                                    // With an itemWidth of 300, the content is restored when it
                                    // has moved less than 300 times thresholdFraction pixels.
                                    offsetFromEnd < state.itemWidth * state.thresholdFraction -> {
                                        state.restore(context)
                                    }
                                    else -> state.dismiss(velocity, context)
                                }
                            }
                        }
                    },
                ),
                content = content,
            ) { measurables, constraints ->
                layout(
                    width = constraints.maxWidth,
                    height = constraints.maxHeight,
                ) {
                    // Reading the offset inside the placement block means that offset changes only
                    // re-run placement, not composition or measurement.
                    val offsetY = state.offset  // read layout
                    // The minimums are dropped so children may be smaller than the box and then be
                    // aligned within it.
                    val looseConstraints = constraints.copy(
                        minWidth = 0,
                        minHeight = 0,
                    )
                    val placeables = measurables.map { measurable ->
                        measurable.measure(
                            constraints = looseConstraints,
                        )
                    }
                    // Each child is aligned to the bottom end and shifted by the offset. For
                    // example, a box 400 high, a child 100 high and an offset of -50 give y = 250.
                    placeables.forEach { placeable ->
                        placeable.placeRelative(
                            x = constraints.maxWidth - placeable.width,
                            y = offsetY.roundToInt() +
                                    constraints.maxHeight - placeable.height,
                        )
                    }
                }
            }
        }
    }
}
