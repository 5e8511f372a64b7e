/*
 * Immutable state for confirming a code: the texts, the code, optional countdown seconds and an
 * optional error.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class ValidateConfirmationCodeUIState(
    val state: UiState,
    val title: String,
    val subtitle: String?,
    val countDownTypeDescription: String,
    val confirmationCode: String,
    val countdownSeconds: Int?,
    val occurredError: String?
)
