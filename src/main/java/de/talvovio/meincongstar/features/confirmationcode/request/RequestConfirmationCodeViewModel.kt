/*
 * Builds the screen state for requesting a confirmation code by combining the selected contract,
 * the customer, a saved title and loading and error flags into one StateFlow. When a request is
 * made, the code's target is built from the current flow values. The public API targets customer
 * number plus msisdn. Otherwise FIXED products target the email address and all other products
 * target SMS to the msisdn. After requestCode returns, or after a BruteForceProtectionError,
 * navigationState switches to validation. Any other failure sets an error dialog. The countdown
 * follows a key picked the same way: email for FIXED contracts, phone number otherwise.
 */
package de.talvovio.meincongstar.features.confirmationcode.request

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.network.mars.resetpassword.BruteForceProtectionError
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeTarget
import java.io.EOFException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import obfuscated.DialogButton
import javax.inject.Inject
import obfuscated.RequestConfirmationCodeUiState
import obfuscated.RetainedMarker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/**
 * ViewModel for the RequestConfirmationCode
 */
@RetainedMarker
internal class RequestConfirmationCodeViewModel @Inject constructor(
    private val confirmationCodeModel: ConfirmationCodeModel,
    selectedContractRepository: SelectedContractRepository,
    private val customerRepository: CustomerRepository,
    private val savedStateHandle: SavedStateHandle,
    resources: Resources
) : ViewModel() {
    // navigation
    val navigationState = MutableStateFlow<NavigationState>(NavigationState.Idle)

    // ui
    private val isLoading = MutableStateFlow(false)
    /**
     * Set only by showErrorDialog; when non-null it takes priority over loading in the modal
     * state.
     */
    private val errorDialog = MutableStateFlow<UiState.Error<*>?>(null)
    val uiState: StateFlow<RequestConfirmationCodeUiState>

    /**
     * Null when no contract is selected, in which case the generic explanation text is used and
     * the countdown key falls back to the msisdn number.
     */
    private val selectedContract = selectedContractRepository.selectedContractFlow
    val msisdn = selectedContract.mapState { it?.msisdn }

    private val customerFlow = customerRepository.customerFlow()
    private val email = customerFlow.mapState { it?.emailAddress }

    /**
     * Kept in SavedStateHandle under this key, so it survives process recreation; blank until
     * something stores a title there.
     */
    private val title = savedStateHandle.createMutableStateFlow(
        key = "confirmation code title",
        defaultValue = ""
    )

    /**
     * Only a FIXED product gets the fixed-line explanation; a null contract, product or type uses
     * the generic text.
     */
    private val explanationText = selectedContract.mapState {
        if (it?.product?.productType == ProductType.FIXED) {
            resources.getString(R.string.request_confirmation_code_explanation_1_fixed)
        } else {
            resources.getString(R.string.request_confirmation_code_explanation_1)
        }
    }

    /**
     * Picks whose countdown to show: a FIXED contract uses the customer's email, any other case
     * the msisdn number; either may be null.
     */
    private val countdownKey = combineStates(
        selectedContract, customerRepository.customerFlow(), msisdn
    ) { contract, customer, ms ->
        if (contract?.product?.productType == ProductType.FIXED) {
            customer?.emailAddress
        } else {
            ms?.number
        }
    }

    /**
     * flatMapLatest cancels the previous countdown when the key changes, and a null key gives a
     * constant null. Lazily starts on the first collector and stays active for viewModelScope.
     */
    private val countdown = countdownKey.flatMapLatest { key ->
        if (key == null) {
            MutableStateFlow(null)
        } else {
            confirmationCodeModel.getCountdownFlowFor(key)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        // Recomputed whenever any of the seven inputs emits.
        uiState = combineStates(
            msisdn,
            countdown,
            isLoading,
            errorDialog,
            title,
            explanationText,
            email
        ) { pMsisdn,
            countdown,
            isLoading,
            errorDialog,
            title,
            explanationText,
            email ->

            val state = when {
                // An error outranks loading: if both are set, the dialog shows the error; with
                // neither, the modal is dismissed.
                errorDialog != null -> errorDialog
                isLoading -> UiState.Progress<Any>()
                else -> UiState.Dismissed
            }
            // The msisdn is rendered by its own format method with an em-dash pattern, and a null
            // explanation becomes blank.
            RequestConfirmationCodeUiState(
                confirmationCodeModalState = state,
                msisdn = pMsisdn?.format("%1\$s \u2014 %2\$s"),
                email = email,
                explanation = explanationText ?: "",
                title = title,
                countdown = countdown
            )
        }
    }

    /**
     * Creates the config needed of the request
     *
     * @return the request config
     */
    private fun createRequestConfig(): ConfirmationCodeTarget? {
        // Reads current snapshot values only; anything not yet loaded is null and can make the
        // result null.
        val msisdn = this.msisdn.value?.number
        val customerNumber = customerRepository.customerFlow().value?.number

        // A missing flag counts as false and selects the protected-service branches.
        val useStandardApi =
            savedStateHandle.get<Boolean>("confirmation code use public api")
                ?: false

        val systemData = customerRepository.systemDataStore
        val customerId = systemData.getCustomerId()

        val selectedContractType = selectedContract.value?.product?.productType
        val email = email.value

        // Any missing input yields null. For example, a protected request on a non-FIXED contract
        // with a null msisdn returns null.
        return if (useStandardApi) {
            // Here blank strings also count as missing, while the protected branches only reject
            // null.
            if (customerNumber.exists() && msisdn.exists()) {
                ConfirmationCodeTarget.PublicService(customerNumber!!, msisdn!!)
            } else null
        } else {
            if (selectedContractType == ProductType.FIXED) {
                if (email != null) {
                    ConfirmationCodeTarget.ProtectedServiceWithEmail(customerId, email)
                } else null
            } else {
                if (msisdn != null) {
                    ConfirmationCodeTarget.ProtectedServiceWithSMS(customerId, msisdn)
                } else null
            }
        }
    }

    /**
     * Overwrites any earlier error; the confirm button carries StartTarget as its event.
     */
    private fun showErrorDialog() {
        errorDialog.value = UiState.Error(
            messageId = R.string.error_dialog_message,
            confirmButton = DialogButton(
                textId = R.string.dialog_positive,
                event = NavigationTarget.StartTarget
            )
        )
    }

    /**
     * Sends the request for a confirmation code
     */
    suspend fun requestConfirmationCode() {
        // create the config for the request
        val requestConfig = createRequestConfig()
            ?: throw IllegalStateException("Error creating the config for requesting the confirmation code. Check the data.")

        // If this throws, the exception propagates and navigationState is left unchanged.
        confirmationCodeModel.requestCode(requestConfig)
        // Setting this value is what moves the screen on to code validation.
        navigationState.value = NavigationState.NavigateToConfirmationCodeValidation(createRequestConfig())
    }

    /**
     * Called when an error occurred when requesting a confirmation code.
     */
    fun onRequestError(throwable: Throwable): Unit = when (throwable) {
        is BruteForceProtectionError -> {
            // Brute-force protection is not treated as a failure; it leads to validation just as a
            // successful request does.
            navigationState.value = NavigationState.NavigateToConfirmationCodeValidation(createRequestConfig())
        }

        is EOFException -> {
            // EOFException and every other throwable end in the same generic error dialog.
            showErrorDialog()
        }

        else -> {
            showErrorDialog()
        }
    }

    // check for null or blank
    private fun String?.exists() = this != null && !this.isBlank()

    /**
     * Observed by the screen, with Idle as the start value; the config is nullable because
     * createRequestConfig can return null.
     */
    sealed class NavigationState {
        data class NavigateToConfirmationCodeValidation(
            val requestConfirmationCodeConfig: ConfirmationCodeTarget?
        ) : NavigationState()

        object Idle : NavigationState()
    }
}
