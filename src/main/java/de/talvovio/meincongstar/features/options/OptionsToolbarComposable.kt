package de.talvovio.meincongstar.features.options

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

/** Toolbar of the options view. */
internal val optionsToolbar: @Composable () -> Unit = {
    Toolbar(titleRes = R.string.options_title_action_bar)
}
