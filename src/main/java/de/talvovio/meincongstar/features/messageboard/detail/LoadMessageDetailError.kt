/*
 * Handles a failed message load. It logs the throwable's text, then puts into errorState an error
 * dialog whose confirm button sends OnErrorRetryClick and whose cancel button sends
 * OnErrorCancelClick.
 */
package de.talvovio.meincongstar.features.messageboard.detail

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.AppLogger
import obfuscated.DialogButton

internal fun MessageBoardDetailViewModel.loadMessageDetailError(e: Throwable) {
    AppLogger.logError(e.toString())
    errorState.value = UiState.Error(
        confirmButton = DialogButton(
            event = MessageBoardDetailEvent.OnErrorRetryClick
        ),
        cancelButton = DialogButton(
            event = MessageBoardDetailEvent.OnErrorCancelClick
        )
    )
}
