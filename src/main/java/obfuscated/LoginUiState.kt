package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * What the login form shows: the progress/dialog state ([data]), whether the login button is
 * enabled, whether the secondary buttons are shown, the two fields, whether the fingerprint icon
 * is shown and the error message of the notification (null when none). Built by LoginViewModel.
 */
data class LoginUiState(
    val data: UiState,
    val loginEnabled: Boolean,
    val showAllButtons: Boolean,
    val userName: String,
    val password: String,
    val showFingerprintIcon: Boolean,
    val errorMessage: String?,
    val isPasswordVisible: Boolean = false,
)
