/*
 * A composable that draws the app's toolbar component with the privacy title from string
 * resources.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar as FairToolbar

@Composable
internal fun PrivacyViewToolbarTitle() {
    FairToolbar(title = stringResource(id = R.string.privacy_title))
}
