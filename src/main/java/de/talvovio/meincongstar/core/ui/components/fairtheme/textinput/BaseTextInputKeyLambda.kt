/*
 * Keyboard action handler that forces focus off the field and then runs the caller's done action;
 * the scope argument is not used.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class BaseTextInputKeyLambda(
    private val focusManager: FocusManager,
    private val keyboardDoneAction: () -> Unit
) : ((KeyboardActionScope) -> Unit) {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus(true)
        keyboardDoneAction()
    }
}
