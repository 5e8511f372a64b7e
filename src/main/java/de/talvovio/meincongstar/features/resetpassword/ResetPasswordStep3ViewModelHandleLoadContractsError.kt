/*
 * Logs the error and sets the step's UI state to ContractsLoadFailed.
 */
package de.talvovio.meincongstar.features.resetpassword

import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3ViewModel.UiState
import obfuscated.AppLogger

/**
 * login installs this as its error handler, so a failed login call also lands here.
 */
internal fun ResetPasswordStep3ViewModel.handleLoadContractsError(e:Throwable) {
    AppLogger.error(e, "Error while fetching contracts after resetting password")
    uiState.value = UiState.ContractsLoadFailed
}
