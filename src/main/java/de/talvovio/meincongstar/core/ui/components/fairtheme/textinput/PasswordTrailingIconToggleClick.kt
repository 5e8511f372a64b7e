package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.focus.FocusRequester
import obfuscated.Color3

internal class PasswordTrailingIconToggleClick(
    private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val showPassword: Color3<Boolean>,
    private val onShowPasswordToggled: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Disabled inputs ignore the click entirely, so the visibility state stays as it was.
        if (enabled) {
            focusRequester.a()
            showPassword.value = !showPassword.value
            // The callback gets the flipped value, e.g. hidden (false) becomes true and true is
            // passed.
            onShowPasswordToggled(showPassword.value)
        }
    }
}
