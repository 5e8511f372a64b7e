/*
 * Clear-button handler for a text input: when enabled it requests focus and sends an empty
 * TextFieldValue to onValueChange; when disabled it does nothing.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class StandardTextInputClearClick(
    private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val onValueChange: (TextFieldValue) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            focusRequester.requestFocus()
            // The caller's onValueChange owns the text; this class only sends the empty value.
            onValueChange(TextFieldValue(""))
        }
    }
}
