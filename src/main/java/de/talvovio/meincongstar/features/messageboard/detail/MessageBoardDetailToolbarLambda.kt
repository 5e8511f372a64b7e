package de.talvovio.meincongstar.features.messageboard.detail

import androidx.compose.runtime.Composer
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import obfuscated.StringResources
import obfuscated.ToolbarDefaults

internal object MessageBoardDetailToolbarLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body when the changed flags show no new input and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The title comes from the empty string resource, with the standard toolbar style.
            val title = StringResources.stringResource(R.string.empty, composer)
            Toolbar(title, null, null, null, null, null, null, ToolbarDefaults.standard.style, null, composer, 0, 382)
        }
    }
}
