package de.talvovio.meincongstar.features.simcard.manage

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.DialogButton
import obfuscated.ErrorResponseParser

/**
 * Turns a failed termination into an error dialog state on the view model.
 */
internal class TerminateSimCardErrorHandler(private val model: ConfirmMultiSimTerminationViewModel) {

    operator fun invoke(it: Throwable) {
        val errorResponseBody = ErrorResponseParser.getErrorResponseBody(it)
        // Null when no error body can be parsed, leaving the dialog without a message.
        val errorMessage = errorResponseBody?.errorText

        // Shown through uiState only while isLoading is false.
        model.errorState.value = UiState.Error(
            message = errorMessage,
            confirmButton = DialogButton(
                event = DialogAction.Dismiss
            ),
            cancelButton = DialogButton(
                event = DialogAction.Retry
            )
        )
    }
}
