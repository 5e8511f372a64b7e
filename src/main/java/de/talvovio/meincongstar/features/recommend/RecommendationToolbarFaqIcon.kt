/*
 * Draws the 24dp info icon in the toolbar and turns a tap on it into the FAQ event through
 * RecommendationFaqOnClick.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R

internal class RecommendationToolbarFaqIcon(
    private val onEvent: (RecommendationEvent) -> Unit,
) {
    @Composable
    fun Content() {
        // Keying remember on onEvent reuses one handler instance across recompositions and builds
        // a new one only when the callback changes.
        val onClick = remember(onEvent) { RecommendationFaqOnClick(onEvent) }
        // clickable is applied after size, so the tap area is the 24dp icon itself.
        Icon(
            painter = painterResource(id = R.drawable.ic_info_circle),
            contentDescription = stringResource(R.string.recommend_faqs_content_description),
            modifier = Modifier.size(24.dp)
                .testTag("recommendation faq icon")
                .clickable(onClick = onClick),
        )
    }
}
