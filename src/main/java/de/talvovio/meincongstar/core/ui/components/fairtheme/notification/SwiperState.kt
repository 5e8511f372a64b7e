/*
 * Keeps a card's horizontal swipe offset in an Animatable. It animates the offset left by
 * itemWidth on dismiss and back to zero on restore, using the accessibility-aware durations.
 * itemWidth must be set before dismiss, otherwise the target is zero. The Saver stores only the
 * offset, so the callbacks and the threshold are passed in again when the state is recreated.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

import kotlinx.coroutines.delay

/**
 * Holds the swipe offset of a card and animates its dismissal and restoration
 */
class SwiperState(
    onDismiss: () -> Unit,
    onRestored: () -> Unit,
    initialOffset: Float,
    val thresholdFraction: Float,
) {

    private var onDismiss: () -> Unit = onDismiss

    private val onRestored: () -> Unit = onRestored

    private val initialOffset: Float = initialOffset

    // Width the card moves to the left when dismissed
    var itemWidth: Int = 0

    /**
     * The flag is set before the dismiss animation starts and cleared before the restore
     * animation, so it changes at once while the offset is still moving.
     */
    val dismissed = mutableStateOf(false)
    val animatable = Animatable(initialOffset)
    val offset: Float get() = animatable.value

    suspend fun restore(context: Context) {
        dismissed.value = false
        val duration = getRestoreDuration(context)

        animatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = duration),
        )
        // onRestored waits for the animation and then for the same duration again, for example 300
        // ms plus 300 ms.
        delay(duration.toLong())
        onRestored()
    }

    suspend fun dismiss(
        velocity: Float,
        context: Context
    ) {
        // onDismiss runs before the animation starts.
        onDismiss()
        dismissed.value = true

        animatable.animateTo(
            targetValue = -itemWidth.toFloat(), // Dismiss to the left
            animationSpec = tween(
                durationMillis = getDismissDuration(context)
            ),
            initialVelocity = velocity
        )
    }

    companion object {
        fun Saver(
            onDismiss: () -> Unit,
            onRestored: () -> Unit,
            thresholdFraction: Float,
        ): Saver<SwiperState, *> = listSaver(
            save = {
                listOf(
                    it.offset
                )
            },
            restore = {
                SwiperState(
                    onDismiss = onDismiss,
                    onRestored = onRestored,
                    thresholdFraction = thresholdFraction,
                    initialOffset = it[0],
                )
            }
        )
    }
}
