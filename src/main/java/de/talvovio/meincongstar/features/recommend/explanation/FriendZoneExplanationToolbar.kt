/*
 * Holds the toolbar as a composable lambda that can be passed as a top bar; its title uses the
 * same string resource as the current-discount toolbar.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import androidx.compose.ui.res.stringResource

/**
 * Toolbar for [FriendZoneExplanationScreen].
 */
object FriendZoneExplanationToolbar {
    val instance: @Composable () -> Unit = {
        Toolbar(
            title = stringResource(R.string.recommend_toolbar_title)
        )
    }
}
