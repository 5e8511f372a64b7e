/*
 * Shows the screen toolbar with its title from a string resource and puts the FAQ icon in the
 * trailing slot. The event callback goes to that icon, so tapping it reaches the same event
 * handler as the rest of the screen.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

internal class RecommendationToolbarContent(
    private val onEvent: (RecommendationEvent) -> Unit,
) {
    @Composable
    fun Content() {
        Toolbar(
            title = stringResource(R.string.recommend_toolbar_title),
            trailingIcon = { RecommendationToolbarFaqIcon(onEvent).Content() },
        )
    }
}
