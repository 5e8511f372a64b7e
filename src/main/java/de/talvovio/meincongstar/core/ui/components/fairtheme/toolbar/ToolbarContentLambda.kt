/*
 * Toolbar content lambda with no content of its own: its only work is a check of the changed bits
 * against a mask, which may lead to two Composer calls.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar

import androidx.compose.runtime.Composer
import obfuscated.ContentScope

internal object ToolbarContentLambda : (ContentScope, Composer, Int) -> Unit {
    override fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.u()
        }
    }
}
