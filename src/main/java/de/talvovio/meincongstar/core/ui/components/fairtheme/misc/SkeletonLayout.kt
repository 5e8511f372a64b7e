package de.talvovio.meincongstar.core.ui.components.fairtheme.misc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

/**
 * Shows the skeleton while [showSkeleton] is set, otherwise the content if [showContent] is set,
 * keeping track of the measured content height
 */
@Composable
internal fun SkeletonLayout(
    showSkeleton: Boolean,
    showContent: Boolean,
    defaultSkeletonHeight: Dp,
    modifier: Modifier = Modifier,
    skeleton: @Composable (
        modifier: Modifier
    ) -> Unit = { DefaultSkeleton(it) },
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Truncated to whole pixels to seed the height state, e.g. 40.5 px becomes 40.
    val skeletonHeightInPx = with(density) {
        defaultSkeletonHeight.toPx().toInt()
    }
    // Remembered once, so later density or defaultSkeletonHeight changes do not reset it; only
    // content size changes update it.
    var calculatedHeight by remember { mutableIntStateOf(skeletonHeightInPx) }

    // The skeleton wins when both flags are set; with neither set, nothing is shown.
    if (showSkeleton) {
        // heightIn sets only a floor, so the skeleton may grow taller but never shorter than
        // the last measured content height, initially defaultSkeletonHeight.
        skeleton(
            modifier.heightIn(min = with(density) { calculatedHeight.toDp() }).testTag("skeleton layout")
        )
    } else if (showContent) {
        Box(
            modifier = modifier.onSizeChanged { calculatedHeight = it.height },
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
