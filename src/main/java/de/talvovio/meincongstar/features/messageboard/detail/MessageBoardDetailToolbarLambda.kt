package de.talvovio.meincongstar.features.messageboard.detail

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import obfuscated.getStringResource

/** The message page's top bar (MessageBoardDetailView's topBar); its up arrow goes back. */
internal val MessageBoardDetailToolbarLambda: @Composable () -> Unit = {
    // The title comes from the empty string resource, with the standard toolbar style.
    val title = getStringResource(R.string.empty)
    Toolbar(title)
}
