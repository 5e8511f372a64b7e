/*
 * Wraps the recommendation screen content in ProgressLayout, which gets the UI state's progress
 * state and the event callback. The scrollable content is only built inside ProgressLayout's
 * content lambda, using the same state, callback and scroll position.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.components.ProgressLayout

internal class RecommendationProgressContent(
    private val uiState: RecommendationUiState,
    private val onEvent: (RecommendationEvent) -> Unit,
    private val scrollState: ScrollState,
) {
    @Composable
    fun Content() {
        ProgressLayout(
            state = uiState.progressState,
            onEvent = onEvent,
            content = { RecommendationScrollContent(scrollState, uiState, onEvent).Content() },
        )
    }
}
