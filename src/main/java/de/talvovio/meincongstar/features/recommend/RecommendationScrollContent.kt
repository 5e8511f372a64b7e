/*
 * Stacks the header, action card, details card and friend zone card in that order, top to bottom,
 * in a single vertically scrolling column. The ScrollState comes from the caller, so the scroll
 * position belongs to the caller rather than to this class.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RecommendationScrollContent(
    private val scrollState: ScrollState,
    private val uiState: RecommendationUiState,
    private val onEvent: (RecommendationEvent) -> Unit,
) {
    @Composable
    fun Content() {
        // verticalScroll comes before the paddings, so the padding lies inside the scrolled area
        // and the bottom spacing scrolls into view together with the last card.
        Column(
            modifier = Modifier.verticalScroll(scrollState)
                .padding(horizontal = horizontalScreenPadding())
                .padding(bottom = sectionSpacing()),
        ) {
            RecommendationHeaderView(uiState)
            RecommendationActionCard(uiState, onEvent)
            RecommendationDetailsCard(uiState, onEvent)
            FriendZoneLevelCard(uiState, onEvent)
        }
    }
}
