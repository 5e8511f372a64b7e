/*
 * Draws a full-width placeholder box with small rounded corners and a shimmer effect;
 * SkeletonLayout uses it as its default skeleton and passes in the height floor.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.misc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import de.talvovio.meincongstar.core.ui.skeleton.shimmer

import obfuscated.ThemeTokens

@Composable
fun DefaultSkeleton(
    modifier: Modifier = Modifier
) {
    // The clip comes before shimmer, so the shimmer is drawn inside the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeTokens.cornerRadius.small))
            .shimmer()
    )
}
