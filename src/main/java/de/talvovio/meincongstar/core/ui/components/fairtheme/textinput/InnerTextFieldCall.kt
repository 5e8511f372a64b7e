/*
 * Keeps a modifier, the inner text field content and two flag words, so the same InnerTextField
 * call can run again.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import obfuscated.ComposeHelpers

/**
 * Re-invokes [InnerTextField] with the captured arguments on recomposition.
 */
internal class InnerTextFieldCall(
    private val modifier: Modifier,
    private val innerTextField: (Composer?, Int) -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) :
    Function2<Composer?, Int, Unit> {
    /**
     * InnerTextField takes the flags and composer before modifier and content. changed is forced
     * to have bit 0 set, and p2 is ignored.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        InnerTextField(
            ComposeHelpers.updateChangedFlags(changed or 1),
            defaultFlags,
            p1,
            modifier,
            innerTextField
        )
    }
}
