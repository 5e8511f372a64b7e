package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composer

/*
 * Empty composable content, it only skips its group when nothing changed
 */
internal object ProgressLayoutEmptyContent : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When not skipping, nothing is emitted either, so the content stays empty.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
