/*
 * Click handler for a password field's biometric icon: when enabled it requests focus through the
 * given FocusRequester and then runs the callback; when disabled a click does nothing.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.ui.focus.FocusRequester

internal class PasswordTrailingIconBiometricClick(
    private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val onBiometricIconClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            focusRequester.requestFocus()
            onBiometricIconClicked()
        }
    }
}
