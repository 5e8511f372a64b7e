/*
 * Click handler for the show-password icon: only when enabled, it requests focus, flips the shared
 * showPassword state and reports the result to the callback.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState

internal class PasswordTrailingIconToggleClick(
    private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val showPassword: MutableState<Boolean>,
    private val onShowPasswordToggled: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            focusRequester.requestFocus()
            showPassword.value = !showPassword.value
            // The state is read after the flip, so the callback gets the new value, e.g. false
            // becomes true and true is passed.
            onShowPasswordToggled(showPassword.value)
        }
    }
}
