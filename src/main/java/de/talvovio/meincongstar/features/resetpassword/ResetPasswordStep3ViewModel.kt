package de.talvovio.meincongstar.features.resetpassword

import android.content.res.Resources

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.login.LoginRepository
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import obfuscated.PasswordValidator
import rx.subscriptions.CompositeSubscription
import obfuscated.validatedState

/**
 * A memory bound view model for the last step in the _Password zurücksetzen_ flow.
 */
class ResetPasswordStep3ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resetPasswordModel: ResetPasswordModel,
    private val confirmationCodeModel: ConfirmationCodeModel,
    internal val loginRepository: LoginRepository,
    internal val contractSummariesRepository: ContractSummariesRepository,
    internal val selectedContractRepository: SelectedContractRepository,
    private val resources: Resources,
    internal val credentialStore: CredentialStore
) : ViewModel() {

    /**
     * The dynamic state of the UI for this step.
     */
    sealed class UiState {
        /**
         * The user did not do anything yet.
         */
        object Idle : UiState()

        /**
         * Showing the failure dialog. When @param restartFromStep1 is true, the user should be
         * navigated back to the first step and must request a new confirmation code.
         */
        data class ShowFailureDialog(val message: String, val restartFromStep1: Boolean) : UiState()

        /**
         * Set once the login succeeded and the single contract has been selected.
         */
        object Loading : UiState()

        /**
         * Password has been captured remotely. Should continue with login process locally.
         */
        data class HandleSuccess(val newPassword: String) : UiState()

        /**
         * User does not have a single compatible contract after logging in with new password.
         */
        object NoContracts: UiState()

        /**
         * Could not fetch contracts.
         */
        object ContractsLoadFailed: UiState()

        /**
         * The flow should be restarted from step 1.
         */
        object Restart: UiState()
    }

    companion object {
        private const val INITIAL_VALUE = ""
    }

    /**
     * A missing argument becomes an empty string, so this field is never null.
     */
    private val msisdn = savedStateHandle.get<String?>("RESET_PASSWORD_ARGUMENT_MSISDN").orEmpty()
    /**
     * Stays empty until setPassword succeeds; askToStoreCredential reads it, so it must be set
     * before HandleSuccess is emitted.
     */
    internal var userName: String = ""
    private val confirmationCode = savedStateHandle.get<String?>("RESET_PASSWORD_ARGUMENT_CONFIRMATION_CODE").orEmpty()

    /**
     * Backed by the saved state key "newPassword", so typed input survives process recreation. The
     * 12..32 range must match the one checked in submitButtonEnabled.
     */
    val newPassword = validatedState(
        savedStateHandle.createMutableStateFlow("newPassword", INITIAL_VALUE),
        ValidationRules.passwordRules(12..32, "")
    )

    // Enabled when the password has a valid length, only allowed characters and is complex enough.
    val submitButtonEnabled: DerivedStateFlow<Boolean> = newPassword.state.mapState {
        // \Q...\E quotes the symbol list literally, so only letters, digits and those symbols
        // pass. An empty string matches the pattern but fails the length check.
        Regex("^[a-zA-Z\\d\\Q°!\"§$%&/()=?\\\\`^{}´+~#<>|;:,._-²³@µüöäÜÖÄß'*\\E]*$").matches(it)
                && it.length in 12..32 && PasswordValidator.isComplexPassword(it)
    }

    /**
     * Registering the field lets validate() check it and addErrorTo show server errors on it.
     */
    private val passwordValidator = FormValidator(resources, this).also { it.register(newPassword) }

    /**
     * The current UI state of this step.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Idle)

    val isLoading = MutableStateFlow(false)

    private val subscriptions = CompositeSubscription()

    override fun onCleared() {
        subscriptions.clear()
    }

    /**
     * Invokes the password reset for the [newPassword].
     */
    fun setNewPassword() {
        // On failed validation nothing is sent and the stored code entry is kept.
        if (passwordValidator.validate()) {
            // Drop the stored entry for this msisdn before the new password is submitted
            confirmationCodeModel.codesByMsisdn = confirmationCodeModel.codesByMsisdn - msisdn
            // Failures skip the success path below and go to errorHandler instead.
            actionWithProgress(isLoading) {
                newPassword.state.value.let { newPasswordValue ->
                    val response = resetPasswordModel.setPassword(
                        msisdn,
                        confirmationCode,
                        newPasswordValue
                    )
                    // A null user name from the response is stored as an empty string.
                    userName = response.userName.orEmpty()
                    // Carries the new password in memory so the next steps can log in and offer to
                    // store it.
                    uiState.value = UiState.HandleSuccess(newPasswordValue)
                }

            }.also {
                it.errorHandler = { e ->
                    var errorMessage = e.message
                    if (e is MarsError) {
                        // Falls back to the generic dialog text when the server sent no message.
                        errorMessage = errorMessage
                            ?: resources.getString(R.string.error_dialog_message)
                        // Field-level codes keep the user on this step. Codes 124 and 129 need a
                        // new confirmation code, so the dialog sends the user back to step 1. Any
                        // other code shows a dialog without restarting.
                        when (e.errorCode) {
                            "127",
                            "122",
                            "123",
                            "125",
                            "128",
                            -> {
                                // The rejected password is cleared and the server message is shown
                                // on the field instead of in a dialog.
                                newPassword.update("")
                                passwordValidator.showError(errorMessage, newPassword)
                            }

                            "124" -> uiState.value = UiState.ShowFailureDialog(
                                errorMessage,
                                true
                            )

                            "129" -> uiState.value = UiState.ShowFailureDialog(
                                errorMessage,
                                true
                            )

                            else -> uiState.value = UiState.ShowFailureDialog(
                                errorMessage,
                                false
                            )
                        }
                    } else {
                        // Errors other than MarsError show this step's generic text, and their
                        // message is not shown.
                        uiState.value = UiState.ShowFailureDialog(
                            resources.getString(R.string.reset_password_step_3_generic_error),
                            false
                        )
                    }
                }
            }.launchIn(viewModelScope, false)
        }
    }

}
