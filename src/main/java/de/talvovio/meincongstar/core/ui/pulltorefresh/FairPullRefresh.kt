package de.talvovio.meincongstar.core.ui.pulltorefresh

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Diameter of the pull-to-refresh indicator; pull thresholds are given in multiples of it. */
val RefreshIndicatorSize: Dp = 40.dp

/**
 * Moves the content down with the pull: by the pulled distance while pulling, and by [offsetPx]
 * while refreshing, so the indicator has room above the content.
 */
@OptIn(ExperimentalMaterialApi::class)
fun Modifier.pullRefreshOffset(offsetPx: Float, refreshing: Boolean, state: PullRefreshState): Modifier =
    graphicsLayer {
        translationY = if (refreshing) offsetPx else state.progress.coerceIn(0f, 1f) * offsetPx
    }

/** The app's pull-to-refresh indicator in its colours. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FairPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
) {
    PullRefreshIndicator(
        refreshing = refreshing,
        state = state,
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    )
}
