package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * What the request-confirmation-code screen shows: its dialog state, the number or e-mail address
 * the code goes to, the explanation, the title and the seconds until another code may be requested.
 */
data class RequestConfirmationCodeUiState(
    val confirmationCodeModalState: UiState,
    val msisdn: String?,
    val email: String?,
    val explanation: String,
    val title: String,
    val countdown: Int?,
)
