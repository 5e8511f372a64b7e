/*
 * Lays out the recommendation screen as a full-size surface, inset by the given padding and
 * painted with the theme background, that passes the state, the event callback and a remembered
 * scroll state on to the body composable.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import obfuscated.TalvovioYolo

@Composable
internal fun RecommendationViewContent(
    paddingValues: PaddingValues,
    uiState: RecommendationUiState,
    onEvent: (RecommendationEvent) -> Unit
) {
    // Remembered here so the scroll position survives recomposition; the body receives this state
    // and does not create its own.
    val scrollState = rememberScrollState()
    Surface(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        color = TalvovioYolo.colors.background
    ) {
        RecommendationViewContentBody(
            scrollState = scrollState,
            uiState = uiState,
            onEvent = onEvent
        )
    }
}
