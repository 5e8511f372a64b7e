package de.talvovio.meincongstar.features.confirmationcode.validate

/**
 * Events of the confirmation code validation screen.
 */
sealed class ValidateEvent {
    /**
     * Confirm action of the other error dialogs.
     */
    object Dismiss : ValidateEvent()
    /**
     * Sent by the confirm button of 524 and 527 error dialogs.
     */
    object Cancel : ValidateEvent()
    object Retry : ValidateEvent()
    object Resend : ValidateEvent()
    data class CodeChanged(val confirmationCode: String) : ValidateEvent()
}
