@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/*
 * Restarts the empty view with the same text when it gets recomposed
 */
internal class EmptyViewLambda(
    val text: String,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored; the stored changed value, with its lowest bit set, is
        // passed instead.
        EmptyView(text, composer, updateChangedFlags(changed or 1))
    }
}
