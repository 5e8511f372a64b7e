/*
 * Drives the first step of a password reset. It holds a phone number and a customer number as
 * validated fields backed by saved state, checks both through one FormValidator, and asks
 * ConfirmationCodeModel to send a code for that pair. Progress and results go out as UiEvent
 * values on state, which the screen watches to show a dialog or to move to step 2 with the same
 * ConfirmationCodeTarget. The phone field also feeds a countdown flow from the same model, and two
 * more states come from that countdown: whether a timer shows, and which label the main button
 * carries.
 */
package de.talvovio.meincongstar.features.resetpassword

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.network.mars.resetpassword.BruteForceProtectionError
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.validation.InputValidationError
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeTarget
import de.talvovio.validation.FormValidator
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import de.talvovio.meincongstar.shared.util.ExternalUrls
import obfuscated.NotEmptyRule
import obfuscated.RegexFilter
import obfuscated.StringLengthValidator
import obfuscated.ValidatedState
import de.talvovio.validation.ValidationRules
import obfuscated.formatStyledText
import obfuscated.FeatureFlags

class ResetPasswordStep1ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    resetPasswordModel: ResetPasswordModel,
    private val confirmationCodeModel: ConfirmationCodeModel,
    private val externalUrls: ExternalUrls
) : ViewModel() {

    /**
     * Single event channel for the screen. It starts at Idle and each new event overwrites the
     * last one instead of queuing, so a slow collector only sees the latest event.
     */
    val state = MutableStateFlow<UiEvent>(UiEvent.Idle)

    val isEnabled = FeatureFlags.isEnabled()

    /**
     * Validated field for the phone number input
     */
    val msisdnInput = ValidatedState(
        savedStateHandle.createMutableStateFlow(
            "RESET_PASSWORD_EXTRA_MSISDN",
            resetPasswordModel.msisdn
        ),
        ValidationRules.check(NotEmptyRule(), R.string.reset_password_empty_msisdn),
        ValidationRules.check(RegexFilter("(0049?|\\+49?|0)1\\d{2,4}/?\\d{5,14}"), R.string.reset_password_invalid_msisdn)
    )

    /**
     * Validated field for the customer number input
     */
    val contractNumberInput = ValidatedState(
        savedStateHandle.createMutableStateFlow("RESET_PASSWORD_EXTRA_CONTRACT_NUMBER", ""),
        ValidationRules.check(NotEmptyRule(), R.string.reset_password_empty_customer_number),
        ValidationRules.check(
            StringLengthValidator(9, 15),
            R.string.reset_password_customer_number_invalid_format
        )
    )

    /**
     * Recomputed on every change of the phone field. flatMapLatest drops the old number's
     * countdown flow as soon as the number changes, so a timer never belongs to an older number.
     * Eagerly starts collecting in viewModelScope when the object is created.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val countdown = msisdnInput.state.flatMapLatest {
        // A null phone state maps to a flow that only ever holds null, which keeps the timer
        // hidden.
        if (it == null) {
            MutableStateFlow<Int?>(null)
        } else {
            confirmationCodeModel.getCountdownFlowFor(it)
        }
    }.map {
        // The count both picks the plural form and fills its placeholder; for example, 1 selects
        // the singular text with 1 inserted. Null passes through, which turns showCountdown false.
        if (it != null) formatStyledText(
            0,
            resources,
            resources.getQuantityString(
                R.plurals.request_confirmation_code_timer,
                it,
                it
            )
        ) else null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)


    val showCountdown = countdown.mapState {
        it != null
    }
    /**
     * While a countdown shows, the button offers to request another code instead of the first one.
     */
    val primaryButtonText = showCountdown.mapState {
        if (it) R.string.reset_password_step_1_request_another_confirmation_code else R.string.reset_password_step_1_request_confirmation_code
    }

    /**
     * Both fields are registered at construction, so the validate and showError calls in
     * requestConfirmationCode act on them.
     */
    private val validator = FormValidator(resources, this).apply {
        register(msisdnInput, contractNumberInput)
    }

    /**
     * Reads the field values at call time, so the target reflects whatever is typed at that
     * moment. Customer number comes first in the PublicService constructor.
     */
    fun buildConfirmationConfig(): ConfirmationCodeTarget.PublicService {
        val msisdn = msisdnInput.state.value
        val customerNumber = contractNumberInput.state.value

        val identifier =
            ConfirmationCodeTarget.PublicService(customerNumber, msisdn)
        return identifier
    }

    /**
     * Holds the 'busy' state
     */
    val busy = MutableStateFlow(false)


    /**
     * Sets Loading, then sends a request only when both fields pass validation. The block runs
     * with busy as its progress flag. Step 2 is reached only after requestCode returns without
     * throwing; a thrown error goes to errorHandler instead.
     */
    fun requestConfirmationCode() {
        state.value = UiEvent.Loading
        if (validator.validate()) {
            actionWithProgress(busy) {
                val config = buildConfirmationConfig()
                confirmationCodeModel.requestCode(config)
                state.value = UiEvent.NavigateToStep2(config)
            }.apply {
                // An InputValidationError with a message is shown on the fields: code 524 marks
                // only the phone field, and any other code marks both. For
                // BruteForceProtectionError, 531 still navigates to step 2 with a freshly built
                // target, while 537 shows a dialog with the error's message or a generic one.
                // Every remaining error shows the generic dialog.
                errorHandler = { t ->
                    val message = t.message
                    if (t is InputValidationError && message != null) {
                        when (t.errorCode) {
                            "524" -> validator.showError(message, msisdnInput)
                            "528" -> validator.showError(
                                message,
                                listOf(msisdnInput, contractNumberInput)
                            )
                            else ->
                                validator.showError(
                                    message,
                                    listOf(msisdnInput, contractNumberInput)
                                )
                        }
                    } else if (t is BruteForceProtectionError) {
                        when (t.errorCode) {
                            "531" -> state.value =
                                UiEvent.NavigateToStep2(buildConfirmationConfig())
                            "537" -> state.value = UiEvent.ShowFailureDialog(
                                message ?: resources.getString(R.string.error_dialog_message)
                            )
                        }
                    } else {
                        state.value = UiEvent.ShowFailureDialog(
                            resources.getString(R.string.error_dialog_message)
                        )
                    }
                }
            }.launchIn(viewModelScope, false)
        }
    }

    /**
     * Opens the text of the reset_password_via_email string resource through ExternalUrls, only
     * when showEmail is true; otherwise nothing happens.
     */
    fun onResetViaEmail(activity: MainActivity, showEmail: Boolean) {
        val flag = resources.getString(R.string.reset_password_via_email)
        if (showEmail) {
            externalUrls.openUrl(activity, flag, null)
        }
    }

    /**
     * Events the screen reacts to. The data classes carry the dialog text, or the target that step
     * 2 needs to continue the same request.
     */
    sealed class UiEvent {
        object Idle : UiEvent()
        object Loading : UiEvent()
        object Hidden : UiEvent()
        object OpenLink : UiEvent()

        data class ShowFailureDialog(val message: String) : UiEvent()

        data class NavigateToStep2(val config: ConfirmationCodeTarget.PublicService) : UiEvent()
    }
}
