/*
 * Builds the profile screen's state from the selected contract, the customer record and payment
 * information, and turns user events into navigation, dialogs and server calls. Repository flows
 * are derived with mapState and combineStates into partial states: contact data, payment,
 * mail-verification hint, progress or dialog, and communication-settings visibility. These merge
 * into uiState, so a change in any source recomputes the screen state. refresh fetches the
 * contract, the customer and, unless compactPaymentDetailsEnabled is set, payment information in
 * parallel under the shared isLoading flag; a failure puts an error dialog into dialogState, which
 * takes precedence over the progress indicator.
 */
package de.talvovio.meincongstar.features.profile

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.MailVerificationState
import de.talvovio.meincongstar.core.models.bankaccount.BankAccountRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.CSCTrackingData
import obfuscated.ContactDataState
import obfuscated.Customer
import obfuscated.DialogButton
import obfuscated.FeatureFlags
import obfuscated.MailVerificationHint
import obfuscated.PaymentInformation
import obfuscated.PaymentUiState
import obfuscated.ProfileUiState
import de.talvovio.meincongstar.core.network.parseErrorResponse

class ProfileViewModel @Inject constructor(
    private val selectedContractRepository: SelectedContractRepository,
    private val customerRepository: CustomerRepository,
    private val bankAccountRepository: BankAccountRepository,
    private val navController: NavController,
    private val resources: Resources
) : ViewModel() {

    /**
     * Set by handleEvent and onChangeContactData. As a StateFlow it emits only when the new value
     * differs from the current one, so an equal event set twice in a row reaches collectors once.
     */
    val navigationEvents = MutableStateFlow<UiEvent>(UiEvent.None)

    /**
     * Resolved once at construction and reused as the title in the tracking data for the
     * communication-settings link.
     */
    val communicationSettingsTitle: String =
        resources.getString(R.string.profile_communication_settings_title)

    private val contractFlow = selectedContractRepository.selectedContractFlow
    private val customerFlow: DerivedStateFlow<Customer?> = customerRepository.customerFlow()
    /**
     * Written only by refresh, and only when compact payment details are off; while it is null,
     * paymentInfoState is null too.
     */
    private val paymentSource = MutableStateFlow<PaymentInformation?>(null)

    /**
     * Recomputed when either the payment data or the customer changes, because the account owner
     * name comes from the customer rather than from the payment data.
     */
    val paymentInfoState: DerivedStateFlow<PaymentUiState?> =
        paymentSource.combineStates(customerFlow) { paymentInformation, customer ->
            paymentInformation?.let {
                // The first match wins, so a non-empty IBAN beats a PayPal payer and an account
                // with both shows as BANK_ACCOUNT. A null IBAN with a payer set gives PAYPAL.
                val selectedPaymentType =
                    when {
                        !it.bankAccount?.iban.isNullOrEmpty() -> PaymentType.BANK_ACCOUNT

                        !it.payPalAccount?.payer.isNullOrEmpty() -> PaymentType.PAYPAL

                        else -> PaymentType.NONE
                    }

                // Only an explicit true counts as locked; null is treated as unlocked.
                val isBankAccountLocked = it.bankAccount.isLocked == true
                val bankAccountName: String? = null
                val bankAccountLockedReason = it.bankAccount.lockedReason
                val bankAccountNumber = it.bankAccount.iban
                val bankAccountBankCode = it.bankAccount.bic
                // Taken from the customer's full name, so it stays null until the customer flow
                // has a value.
                val bankAccountAccountOwner = customer?.fullName

                val payPalAccountAddress = it.payPalAccount?.payer

                // True for a bank-account payment or for a locked account, so a locked account is
                // flagged even when PAYPAL or NONE was selected.
                val shouldUpdatePaymentInformation =
                    selectedPaymentType == PaymentType.BANK_ACCOUNT ||
                            it.bankAccount.isLocked == true

                PaymentUiState(
                    selectedPaymentType = selectedPaymentType,

                    isBankAccountLocked = isBankAccountLocked,
                    bankAccountName = bankAccountName,
                    bankAccountLockedReason = bankAccountLockedReason,
                    bankAccountNumber = bankAccountNumber,
                    bankAccountBankCode = bankAccountBankCode,
                    bankAccountAccountOwner = bankAccountAccountOwner,

                    payPalAccountAddress = payPalAccountAddress,

                    shouldUpdatePaymentInformation = shouldUpdatePaymentInformation,
                    mandateId = it.bankAccount.mandate
                )
            }
        }

    /**
     * A missing customer or missing locks count as unlocked. onChangeContactData and the
     * verification hint both read this value.
     */
    private val contactDataLocked =
        customerFlow.mapState { it?.locks?.locked ?: false }

    /**
     * A separate mutable copy, seeded from the customer at construction. This lets
     * startEmailVerificationTask show PENDING at once without waiting for a customer reload;
     * refresh later copies the server value back.
     */
    private val mailVerificationState =
        MutableStateFlow(customerFlow.value?.mailVerificationState)

    /**
     * A null customer yields null contact data.
     */
    private val contactDataState = customerFlow.mapState { customer ->
        customer?.let {
            val fullName = it.fullName

            // Example: street "Main", house number "5", zip "12345" and city "Town" give "Main 5",
            // a line break, then "12345 Town". Without a street the first line is left out;
            // without a zip the second part is empty even if a city is set.
            val address = buildString {
                val postalAddress = it.postalAddress

                postalAddress.street?.let { streetAndNumber ->
                    append(streetAndNumber).append(' ').appendLine(postalAddress.houseNumber)
                }

                val postcodeSpaceCity = postalAddress.zip?.let { postcode ->
                    "$postcode ${postalAddress.city}"
                }

                append(postcodeSpaceCity.orEmpty())
            }

            // Each number is the area code, a space, then the number, so "030" and "1234" give
            // "030 1234"; a missing phone gives null.
            val landlinePhoneNumber = it.landlinePhoneNumber?.let { phone ->
                "${phone.areaCode} ${phone.number}"
            }

            val mobilePhoneNumber = it.mobilePhoneNumber?.let { phone ->
                "${phone.areaCode} ${phone.number}"
            }

            ContactDataState(
                name = fullName,
                address = address,
                email = it.emailAddress,
                landLine = landlinePhoneNumber,
                mobileNumber = mobilePhoneNumber
            )
        }
    }

    /**
     * The hint depends on both the lock status and the verification state; a null state gives no
     * hint.
     */
    private val mailVerificationHintState = contactDataLocked.combineStates(
        mailVerificationState
    ) { locked, state ->
        state?.toMailVerificationHint(locked)
    }

    /**
     * The URL of the contract's kekSettings link; null when there is no contract or no such link.
     */
    private val communicationLink = contractFlow.mapState { contract ->
        contract?.links?.kekSettings?.url
    }

    /**
     * Shown only when a link exists and showProfileV3 is on. handleEvent also ignores the click
     * when the link is null.
     */
    private val shouldShowCommunicationSettings = communicationLink.mapState { link ->
        link != null && FeatureFlags.showProfileV3
    }

    private val isLoading = MutableStateFlow(false)
    private val dialogState = MutableStateFlow<UiState.Error<ProfileEvent>?>(null)

    /**
     * An error dialog overrides progress: while dialogState is set, the spinner is hidden even
     * during loading. Otherwise isLoading true gives Progress and false gives Dismissed.
     */
    private val progressState = isLoading.combineStates(dialogState) { isLoading, dialogState ->
        dialogState ?: if (isLoading) UiState.Progress<ProfileEvent>() else UiState.Dismissed
    }

    /**
     * The arguments to ProfileUiState are positional, so their order must match its constructor.
     */
    val uiState: DerivedStateFlow<ProfileUiState> = contactDataState.combineStates(
        paymentInfoState,
        progressState,
        shouldShowCommunicationSettings,
        mailVerificationHintState
    ) { contactDataState, paymentInfoState, progressState, showCommunicationSettings, mailVerificationHintState ->
        ProfileUiState(
            progressState,
            showCommunicationSettings,
            mailVerificationHintState,
            contactDataState,
            paymentInfoState
        )
    }

    fun refresh() {
        // Clears any dialog first; otherwise it would keep hiding the progress state during the
        // new fetch.
        dialogState.value = null

        // isLoading is also shared with the email verification action.
        actionWithProgress(isLoading) {
            // coroutineScope ties the child jobs together: if one async fails, its siblings are
            // cancelled and the error propagates out of the block to the errorHandler.
            coroutineScope {
                val jobFetchContract = async {
                    // A cached contract is reused if it is no older than CACHING_TIME, which is
                    // 3600 seconds.
                    selectedContractRepository.getContract(maxAgeSeconds = CACHING_TIME)
                }

                val jobFetchCustomer = async {
                    customerRepository.fetchCustomerMaxAge()
                    // Copied after the fetch so the local verification state follows the server
                    // again, replacing a PENDING set by startEmailVerificationTask.
                    mailVerificationState.value = customerFlow.value?.mailVerificationState
                }

                // With compact payment details on, payment information is not fetched here, so
                // paymentSource keeps its last value.
                if (FeatureFlags.compactPaymentDetailsEnabled) awaitAll(
                    jobFetchContract,
                    jobFetchCustomer
                ) else {
                    val jobFetchPaymentInfo = async {
                        paymentSource.value = bankAccountRepository.getPaymentInformation()
                    }
                    awaitAll(
                        jobFetchContract,
                        jobFetchCustomer,
                        jobFetchPaymentInfo
                    )
                }
            }
        }.apply {
            // Any failure shows a dialog with retry and cancel. Retry calls refresh again; cancel
            // clears the dialog and navigates up.
            errorHandler = {
                dialogState.value = UiState.Error(
                    confirmButton = DialogButton(event = ProfileEvent.RetryFetchData),
                    cancelButton = DialogButton(event = ProfileEvent.CancelFetchData)
                )
            }
        }.launchIn(viewModelScope, true)
    }

    fun handleEvent(event: ProfileEvent) {
        when (event) {
            // Dismissing the fetch-error dialog also leaves the screen.
            ProfileEvent.CancelFetchData -> {
                dialogState.value = null
                navController.navigateUp()
            }
            ProfileEvent.ClickPassword -> navController.navigateToPath("change_password")
            // Shares isLoading and dialogState with refresh, so a verification error replaces the
            // spinner with its own dialog.
            ProfileEvent.ClickStartEmailVerification -> actionWithProgress(isLoading) {
                startEmailVerificationTask()
            }.apply {
                errorHandler = { handleEmailVerificationError(it) }
            }.launchIn(viewModelScope, true)
            ProfileEvent.ClickChangeContactData -> onChangeContactData()
            ProfileEvent.ClickChangeBankAccount -> navController.navigateToPath("change_bank_account")
            ProfileEvent.ClickLegiPin -> navController.navigateToPath("legi_pin")
            // A click while no link is known does nothing.
            ProfileEvent.ClickCommunicationSettings -> communicationLink.value?.let { url ->
                navigationEvents.value = UiEvent.NavigateToUrl(
                    url,
                    CSCTrackingData(listOf(url), communicationSettingsTitle)
                )
            }
            ProfileEvent.ContactTalvovio ->
                navigationEvents.value = UiEvent.ContactTalvovio(resources.getString(R.string.contact_url))
            ProfileEvent.RetryFetchData -> refresh()
            ProfileEvent.ResetErrorState -> dialogState.value = null
            ProfileEvent.None -> Unit
        }
    }

    fun onChangeContactData() {
        // Locked contact data cannot be changed here: the user gets a toast instead of the
        // confirmation-code flow.
        if (!contactDataLocked.value) {
            // The bundle configures the confirmation-code screen with its title, one tracking view
            // for requesting the code, one for entering it, and the public-API flag set to false.
            navController.navigateToPath(
                "request_confirmation_code",
                Bundle().apply {
                    putString(
                        "confirmation code title",
                        resources.getString(R.string.change_contact_data_title)
                    )
                    putParcelable(
                        "view event request confirmation code",
                        Tracking.ContentGroupView(
                            listOf("profil", "kundendaten-aendern", "bestaetigungscode-anfordern")
                        )
                    )
                    putParcelable(
                        "view event validate confirmation code",
                        Tracking.ContentGroupView(
                            listOf("profil", "kundendaten-aendern", "bestaetigungscode-eingeben")
                        )

                    )

                    putBoolean("confirmation code use public api", false)
                }
            )
        } else {
            navigationEvents.value = UiEvent.ShowErrorToast()
        }
    }

    /**
     * The server call comes first, so a failure leaves the state unchanged. Then the hint switches
     * to PENDING and the customer cache is marked for reload.
     */
    private suspend fun startEmailVerificationTask() {
        customerRepository.startEmailVerification()
        mailVerificationState.value = MailVerificationState.PENDING
        customerRepository.customerCache.refreshNeeded.value = true
    }

    /**
     * Logs the parsed error, picks a message and shows a one-button dialog whose event clears it
     * again.
     */
    private fun handleEmailVerificationError(throwable: Throwable?) {
        val errorResponse =
            throwable?.parseErrorResponse()
                .also {
                    AppLogger.log("Error handling mail verification because of: $it")
                }

        val messageResId =
            if (errorResponse?.errorCode == "023") {
                R.string.profile_mail_verification_error_message_bfp
            } else {
                R.string.profile_mail_verification_error_message
            }

        dialogState.value = UiState.Error(
            messageId = messageResId,
            confirmButton = DialogButton(
                textId = R.string.dialog_positive,
                event = ProfileEvent.ResetErrorState
            )
        )
    }

    /**
     * INVALID depends on the lock: locked customers get a contact button with an external-link
     * icon, while others can restart verification. PENDING shows text with no button, and any
     * other state gives no hint.
     */
    private fun MailVerificationState.toMailVerificationHint(locked: Boolean): MailVerificationHint? =
        when (this) {
            MailVerificationState.INVALID -> if (locked) {
                MailVerificationHint(
                    titleResId = R.string.profile_mail_verification_invalid_mail_title,
                    descriptionResId = R.string.profile_mail_verification_customer_locked_description,
                    buttonLabelResId = R.string.talvovio_contact_button,
                    clickEvent = ProfileEvent.ContactTalvovio,
                    iconResId = R.drawable.fair_external_link,
                    true
                )
            } else {
                MailVerificationHint(
                    titleResId = R.string.profile_mail_verification_invalid_mail_title,
                    descriptionResId = R.string.profile_mail_verification_invalid_mail_description,
                    buttonLabelResId = R.string.profile_mail_verification_invalid_mail_button_text,
                    clickEvent = ProfileEvent.ClickStartEmailVerification
                )
            }

            MailVerificationState.NECESSARY -> MailVerificationHint(
                titleResId = R.string.profile_mail_verification_necessary_title,
                descriptionResId = R.string.profile_mail_verification_necessary_description,
                buttonLabelResId = R.string.profile_mail_verification_necessary_button_text,
                clickEvent = ProfileEvent.ClickStartEmailVerification
            )

            MailVerificationState.PENDING -> MailVerificationHint(
                titleResId = R.string.profile_mail_verification_sent_title,
                descriptionResId = R.string.profile_mail_verification_sent_description,
                buttonLabelResId = null,
                clickEvent = null
            )

            else -> null
        }

    /**
     * One-off outcomes delivered to the UI through navigationEvents; None is the initial value.
     */
    sealed class UiEvent {
        data object None : UiEvent()
        data class ContactTalvovio(val url: String) : UiEvent()
        data class NavigateToUrl(val url: String, val cscTrackingData: CSCTrackingData) : UiEvent()
        data class ShowErrorToast(val textResId: Int = R.string.change_contact_data_not_allowed) :
            UiEvent()
    }

    private companion object {
        /**
         * 60 * 60 = 3600 seconds, the maximum age passed to getContract.
         */
        const val CACHING_TIME = 60 * 60
    }

}
