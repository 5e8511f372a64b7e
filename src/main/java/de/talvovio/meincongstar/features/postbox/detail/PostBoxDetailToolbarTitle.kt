/*
 * Shows a toolbar titled with the postbox title string for the message detail screen.
 */
package de.talvovio.meincongstar.features.postbox.detail

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import obfuscated.getStringResource

@Composable
fun PostBoxDetailToolbarTitle() {
    Toolbar(title = getStringResource(R.string.postbox_title))
}
