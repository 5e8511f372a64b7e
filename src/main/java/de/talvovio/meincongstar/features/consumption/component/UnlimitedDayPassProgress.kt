/*
 * Draws an endlessly animated horizontal gradient bar for the unlimited day pass. One infinite
 * transition drives two colors that move between a blue and a red theme token over 3000 ms and
 * then back. They run in opposite phase, so the two ends of the gradient keep swapping colors. The
 * outer box takes the caller's modifier and clips to small rounded corners. The inner box fills
 * it, paints the gradient and carries a test tag.
 */
package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

import obfuscated.ThemeTokens

@Composable
public fun UnlimitedDayPassProgress(modifier: Modifier = Modifier) {
    // The label only names the transition for tooling. The transition keeps running for as long as
    // this composable stays in composition.
    val transition = rememberInfiniteTransition("day pass progress animation")

    Box(
        modifier.clip(RoundedCornerShape(ThemeTokens.cornerRadius.small)),
    ) {
        val startColor = ThemeTokens.fairColorScheme.decorationsBlue
        val endColor = ThemeTokens.fairColorScheme.decorationsBrightRed
        // Both gradient colors run between the same two colors in opposite directions
        val colorAnimation = tween<Color>(durationMillis = 3000)
        val firstColor = transition.animateColor(
            startColor,
            endColor,
            infiniteRepeatable(colorAnimation, RepeatMode.Reverse),
        )
        // This color starts at the end color, so it mirrors firstColor: halfway through the tween
        // both colors show the same blend.
        val secondColor = transition.animateColor(
            endColor,
            startColor,
            infiniteRepeatable(colorAnimation, RepeatMode.Reverse),
        )

        // Reading the animated values here makes the box recompose on every animation frame. An
        // end offset of positive infinity stretches the gradient across the box's full width.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            firstColor.value,
                            secondColor.value,
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(Float.POSITIVE_INFINITY, 0f),
                    ),
                )
                .testTag("unlimited daypass progress indicator"),
        )
    }
}
