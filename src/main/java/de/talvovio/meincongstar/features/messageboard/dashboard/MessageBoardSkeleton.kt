/*
 * Draws the loading placeholder for the message board: one full-width shimmering box shaped like a
 * message card, with rounded corners taken from the current dimensions. The brand currently in
 * effect decides which placeholder is drawn.
 */
package de.talvovio.meincongstar.features.messageboard.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.talvovio.meincongstar.core.ui.skeleton.shimmer
import obfuscated.Brand
import obfuscated.Dimensions

@Composable
fun MessageBoardSkeleton(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The box's height follows its width: at 360 dp wide it is about 155 dp tall (360 /
        // 2.3263888).
        val itemModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.3263888f)
        val cornerRadius = Dimensions.current.large
        when (Brand.current) {
            // The placeholder of a message card.
            Brand.TALVOVIO -> Box(itemModifier.shimmer(shape = RoundedCornerShape(cornerRadius)))
        }
    }
}
