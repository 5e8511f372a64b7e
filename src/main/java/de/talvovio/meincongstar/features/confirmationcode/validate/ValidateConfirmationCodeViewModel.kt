/*
 * Runs a screen where the user types a confirmation code sent to a target read from the navigation
 * arguments, checks the code through ConfirmationCodeModel and can request a new one.
 * combineStates merges six flows into one ConfirmationCodeUiState: the loading flag, the optional
 * dialog, the typed code, its validation error, the resend countdown and whether the selected
 * contract is a fixed product. The screen sends ValidateEvent values to onEvent.
 * validateConfirmationCode publishes Success on resultFlow, or turns the failure into an inline
 * input error or a dialog. Those dialogs carry ValidateEvent buttons such as Dismiss, Cancel and
 * Retry, and onEvent handles each of them.
 */
package de.talvovio.meincongstar.features.confirmationcode.validate

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.ui.validation.InputValidationError
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeTarget
import de.talvovio.meincongstar.features.confirmationcode.formatTarget
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import obfuscated.ValidateConfirmationCodeUIState as ConfirmationCodeUiState
import obfuscated.DialogButton
import obfuscated.NotEmptyRule as RequiredRule
import obfuscated.validatedState as required
import javax.inject.Inject

@HiltViewModel
class ValidateConfirmationCodeViewModel @Inject constructor(
    resources: Resources,
    savedStateHandle: SavedStateHandle,
    private val confirmationCodeModel: ConfirmationCodeModel,
    val tracking: Tracking,
    selectedContractRepository: SelectedContractRepository,
) : ViewModel() {

    /**
     * Holds the outcome of this step for the screen. It starts as Viewed, becomes Success with the
     * accepted code, and becomes Idle when a 524 or 527 dialog is cancelled.
     */
    val resultFlow = MutableStateFlow<ValidationState>(ValidationState.Viewed)

    /**
     * When true, _uiState reports Progress and hides any pending dialog, because the loading check
     * comes first in the when.
     */
    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * A null value means no dialog is showing. Failures store an Error here, and the Dismiss,
     * Cancel and Retry events set it back to null.
     */
    private val dialogFlow: MutableStateFlow<UiState.Error<*>?> = MutableStateFlow(null)

    /**
     * The request configuration the confirmation code belongs to.
     */
    private val requestConfig: ConfirmationCodeTarget =
        savedStateHandle.get<ConfirmationCodeTarget>(argValidateConfirmationCodeRequestConfig)!!

    val keywords = listOf(
        "Bestätigungscode",
        resources.getString(R.string.reset_password_sms_keyword)
    )

    /**
     * The `!!` throws when the title argument is missing, so callers must always pass it. The
     * subtitle below may be absent.
     */
    private val title: String = savedStateHandle.get<String>(argConfirmationCodeTitle)!!
    private val subtitle: String? = savedStateHandle.get<String>(argConfirmationCodeSubtitle)

    /**
     * This is true only when the selected contract's product type is FIXED. A null contract or
     * product gives false. When true, the countdown text uses the mail description string.
     */
    private val isFixedCustomer = selectedContractRepository.selectedContractFlow.mapState { contract ->
        contract?.product?.productType == ProductType.FIXED
    }

    /**
     * This value is nullable, because the view event argument is optional.
     */
    val viewEvent = savedStateHandle.get<Tracking.ContentGroupView>(argValidateConfirmationCodeViewEvent)

    private val errorDialogMessage =
        resources.getString(R.string.error_dialog_message)

    private val invalidCodeMessage =
        resources.getString(R.string.validate_confirmation_code_invalid)

    /**
     * The code is stored under the SavedStateHandle key "confirmationCode" and starts as an empty
     * string, so whatever the user typed is restored with the saved state.
     */
    val confirmationCodeInput =
        required<String>(
            savedStateHandle.createMutableStateFlow("confirmationCode", ""),
            ValidationRules.check(RequiredRule(), R.string.validate_confirmation_code_invalid)
        )

    private val validator = FormValidator(resources, this)

    init {
        // Registers the input with the validator, which handleValidationError later uses to show
        // inline errors on it.
        validator.register(confirmationCodeInput)
    }

    /**
     * Both the flow and its seed are keyed by requestConfig.formatTarget(false); the keys must
     * match. The seed is computed synchronously from sentAtFlow, so the UI has a countdown value
     * before the flow first emits.
     */
    private val countdownFlow: StateFlow<Int?> =
        confirmationCodeModel.getCountdownFlowFor(requestConfig.formatTarget(false)).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            confirmationCodeModel.countdownSeconds(
                confirmationCodeModel.sentAtFlow[requestConfig.formatTarget(false)]
            )
        )

    /**
     * Loading takes priority over a dialog, and a dialog takes priority over Dismissed. For
     * example, with isLoading false and a stored Error, state is that Error. With both unset,
     * state is Dismissed. The countdown uses formatTarget(true) for display, while
     * formatTarget(false) is used only as a key.
     */
    val _uiState =
        combineStates(
            loadingFlow,
            dialogFlow,
            confirmationCodeInput.state,
            confirmationCodeInput.errorMessage,
            countdownFlow,
            isFixedCustomer,
        ) { isLoading, baseState, inputState, errors, time, isNumberService ->
            val state: UiState = when {
                isLoading -> UiState.Progress<Any>()
                baseState != null -> baseState
                else -> UiState.Dismissed
            }
            // This stays null when the input has no error, so occurredError is then null.
            val errorMessage = errors?.toString()

            ConfirmationCodeUiState(
                state = state,
                title = title,
                subtitle = subtitle,
                countDownTypeDescription = resources.getString(
                    if (isNumberService)
                        R.string.validate_confirmation_code_description_mail
                    else
                        R.string.validate_confirmation_code_description,
                    requestConfig.formatTarget(true)
                ),
                confirmationCode = inputState,
                occurredError = errorMessage,
                countdownSeconds = time
            )
        }

    /**
     * Any failure while requesting a code shows a dialog with Dismiss and Retry. Retry calls this
     * method again, so repeated failures bring the dialog back each time.
     */
    fun requestAnotherConfirmationCode() {
        viewModelScope.launch {
            try {
                confirmationCodeModel.requestNewCode(requestConfig)
            } catch (error: Throwable) {
                dialogFlow.value = UiState.Error(
                    messageId = R.string.error_dialog_message,
                    confirmButton = DialogButton(
                        textId = R.string.dialog_positive,
                        event = ValidateEvent.Dismiss
                    ),
                    cancelButton = DialogButton(
                        textId = R.string.dialog_retry,
                        event = ValidateEvent.Retry
                    )
                )
            }
        }
    }

    fun validateConfirmationCode() {
        viewModelScope.launch {
            // The code is read once before the suspending call. Text typed while the request is
            // running does not change what is validated.
            val code = confirmationCodeInput.state.value
            try {
                confirmationCodeModel.validateCode(requestConfig, code)

                // This is reached only when validateCode returns without throwing.
                resultFlow.value = ValidationState.Success(code)

            } catch (validationError: Throwable) {
                handleValidationError(validationError)
            }
        }
    }

    private fun handleValidationError(validationError: Throwable) {
        // Every failure clears the typed code, so the user must enter it again.
        confirmationCodeInput.update("")
        val message = validationError.message
        // The generic dialog text replaces a null message. For example, an InputValidationError
        // with code "527" and no message shows errorDialogMessage with a Cancel button.
        val errorMessage = message ?: errorDialogMessage
        if (validationError is InputValidationError) {
            val errorCode = validationError.errorCode
            // Code "0" always shows the fixed invalid-code text inline and ignores the message.
            // Code "523" shows the message inline. Codes "524" and "527" show a dialog whose
            // button ends the step. Any other code shows a dialog whose button only closes it.
            when (errorCode) {
                // the confirmation code is invalid
                "0" -> validator.showError(invalidCodeMessage, confirmationCodeInput)
                "523" -> {
                    validator.showError(errorMessage, confirmationCodeInput)
                }
                "524", "527" ->
                    dialogFlow.value = UiState.Error(
                        message = errorMessage,
                        confirmButton = DialogButton(
                            textId = R.string.dialog_positive,
                            event = ValidateEvent.Cancel
                        )
                    )
                else ->
                    dialogFlow.value = UiState.Error(
                        message = errorMessage,
                        confirmButton = DialogButton(
                            textId = R.string.dialog_positive,
                            event = ValidateEvent.Dismiss
                        )
                    )
            }
        } else {
            // Only a MarsError's own message reaches the user. Any other Throwable, even one with
            // a message, shows the generic text.
            val dialogMessage = if (message != null && validationError is MarsError) {
                message
            } else {
                errorDialogMessage
            }
            dialogFlow.value = UiState.Error(
                message = dialogMessage,
                confirmButton = DialogButton(
                    textId = R.string.dialog_positive,
                    event = ValidateEvent.Dismiss
                )
            )
        }
    }

    /** Handles the screen's events: the dialog buttons, resending and typing the code. */
    fun onEvent(event: ValidateEvent) {
        when (event) {
            // Only hides the dialog. The typed input and resultFlow stay unchanged.
            ValidateEvent.Dismiss -> dialogFlow.value = null
            // 524 and 527 end this step: Idle makes the screen navigate up.
            ValidateEvent.Cancel -> {
                dialogFlow.value = null
                resultFlow.value = ValidationState.Idle
            }
            ValidateEvent.Retry -> {
                // The dialog is cleared before resending, so a new failure sets a fresh dialog
                // instead of leaving the old one.
                dialogFlow.value = null
                requestAnotherConfirmationCode()
            }
            // Unlike Retry, this does not touch dialogFlow.
            ValidateEvent.Resend -> requestAnotherConfirmationCode()
            is ValidateEvent.CodeChanged -> confirmationCodeInput.update(event.confirmationCode)
        }
    }

    /**
     * These are the states exposed through resultFlow. Success carries the code that validateCode
     * accepted.
     */
    sealed class ValidationState {
        object Idle : ValidationState()
        object Viewed : ValidationState()
        object Loading : ValidationState()
        data class Success(val result: String) : ValidationState()
    }

    /**
     * These are the SavedStateHandle keys read in the initializers above. The request config and
     * title must be present, or construction throws.
     */
    companion object {
        const val argValidateConfirmationCodeRequestConfig = "argument validate confirmation code request config"
        const val argConfirmationCodeTitle = "confirmation code title"
        const val argConfirmationCodeSubtitle = "confirmation code subtitle"
        const val argValidateConfirmationCodeViewEvent = "view event validate confirmation code"
    }
}
