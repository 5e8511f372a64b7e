/*
 * Backs a form for changing the customer's bank account. It keeps the IBAN text and the SEPA
 * consent checkbox in SavedStateHandle, checks both through one FormValidator, and shows customer
 * data taken from the customer flow. On submit, changeBankAccount validates the IBAN remotely,
 * then updates the account and sets navigation to Success, with inProgress tracking the call.
 * Failures become either an error on the IBAN field or a ChangeBankAccountError in errorState.
 */
package de.talvovio.meincongstar.features.changebankaccount

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.bankaccount.BankAccountRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.network.mars.bankaccount.InvalidIbanError
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidateIbanRequest
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.ErrorResponseParser
import javax.inject.Inject
import obfuscated.ObservableState
import obfuscated.PasswordValidator
import obfuscated.RegexFilter
import obfuscated.TestTrue
import obfuscated.Validator
import androidx.lifecycle.ViewModel
import obfuscated.validatedState
import androidx.lifecycle.viewModelScope
import retrofit2.HttpException
import java.util.UUID

class ChangeBankAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    customerRepository: CustomerRepository,
    private val bankAccountRepository: BankAccountRepository,
    private val tracking: Tracking
) : ViewModel() {

    /**
     * The rules check the format, then a German prefix, then the pattern check in IbanValidator.
     * For example, "AT61 1904 3002 3457 3201" fits the first pattern but not "DE.*", which gives
     * the foreign-IBAN message.
     */
    val ibanState = validatedState(
        savedStateHandle.createMutableStateFlow("etIban", ""),
        ValidationRules.check(
            RegexFilter("[a-zA-Z]{2}\\s?\\d{2}(\\w|\\d|\\s)+"),
            R.string.bank_account_error_iban
        ),
        ValidationRules.check(
            RegexFilter("DE.*"),
            R.string.bank_account_error_foreign_iban
        ),
        ValidationRules.check(
            IbanValidator(),
            R.string.bank_account_error_iban
        )
    )

    val sepaAccepted = validatedState(
        savedStateHandle.createMutableStateFlow("cbAcceptSepa", false),
        ValidationRules.check(
            TestTrue(),
            R.string.bank_account_accept_sepa_rating
        )
    )

    /**
     * This is true only when the IBAN error text equals the foreign-IBAN resource string exactly,
     * so it depends on that rule's message staying unique.
     */
    val isForeignIban =
        ibanState.errorMessage.mapState { it?.equals(resources.getString(R.string.bank_account_error_foreign_iban)) ?: false }

    val showSepaDetails = savedStateHandle.createMutableStateFlow("showSepaDetailsContainer", false)

    /**
     * Both inputs are registered here, and the error handler later targets ibanState through this
     * same validator when it shows errors from the backend.
     */
    val validator = FormValidator(resources, this).apply {
        register(ibanState, sepaAccepted)
    }

    val inputFilters = PasswordValidator.inputFilters

    val contactTalvovioUrl: DerivedStateFlow<String?>

    val customerName: DerivedStateFlow<String?>

    /**
     * This has to run before showBankAccountTitle is initialised, because properties are set up in
     * declaration order and that property maps customerName.
     */
    init {
        val customer = customerRepository.customerFlow()
        contactTalvovioUrl = customer.mapState { it?.links?.contact?.url }
        customerName = customer.mapState { it?.fullName }
    }

    val showBankAccountTitle = customerName.mapState {
        !it.isNullOrBlank()
    }

    val inProgress = MutableStateFlow(false)

    val navigation = MutableStateFlow<NavigationState>(NavigationState.Idle)

    /**
     * A new value is made for each view-model instance and sent as correlationId, so every submit
     * from this screen instance reuses it.
     */
    private val customerId = UUID.randomUUID().toString()

    val errorState = MutableStateFlow<ChangeBankAccountError?>(null)

    fun changeBankAccount() {
        // All whitespace is removed before sending, e.g. "DE89 3704 0044" becomes "DE8937040044".
        val ibanValue = ibanState.state.value.replace("\\s".toRegex(), "")
        // The IBAN is validated remotely first, and that response supplies the IBAN and BIC for
        // the update. checkNotNull throws if either is missing, which stops the block before
        // tracking and navigation.
        val progress = actionWithProgress(inProgress) {
            val request = ValidateIbanRequest(ibanValue)
            val iban = bankAccountRepository.validateBankAccount(request)
            bankAccountRepository.updateBankAccount(
                correlationId = customerId,
                iban = checkNotNull(iban.iban),
                bic = checkNotNull(iban.bic)
            )

            tracking.trackEventSimple(
                "my_data_event_change_bank_account",
                TrackingEventType.Transaction,
                "bankverbindung_aendern_erfolgreich"
            )

            navigation.value = NavigationState.Success
        }
        // The order of the branches matters. For example, an HTTP 400 response with error code
        // "2001" and an error text is shown on the IBAN field, not as a no-retry error, because
        // the 2001 check comes first. Any failure without backend text gets the generic technical
        // message and allows a retry.
        progress.errorHandler = { error ->
            val errorResponse = ErrorResponseParser.parse(error)
            val errorText = errorResponse?.errorText
            when {
                // Custom Exception in case the remote validation fails
                error is InvalidIbanError ->
                    validator.showError(
                        message = ibanErrorText,
                        property = ibanState
                    )
                // No error text from the backend
                errorText == null -> errorState.value = ChangeBankAccountError(technicalErrorText, true)

                // Error code 2001: show the backend error text on the IBAN field
                errorResponse?.errorCode == "2001" ->
                    validator.showError(
                        message = errorText,
                        property = ibanState
                    )
                // Bad request: no retry
                error is HttpException && error.code() == 400 -> {
                    // This is the only case that sets allowRetry to false.
                    errorState.value = ChangeBankAccountError(errorText, false)
                }
                // Any other error
                else -> errorState.value = ChangeBankAccountError(errorText, true)
            }
        }
        progress.launchIn(viewModelScope, false)
    }

    /**
     * Idle is the starting value, and Success is set only after the update and tracking have
     * finished.
     */
    sealed class NavigationState {
        object Idle : NavigationState()
        object Success : NavigationState()
        data class NavigateToForeign(val url: String) : NavigationState()
    }

    /**
     * These are resolved when the view model is built, so they are ready before the error handler,
     * which reads them, can run.
     */
    private val ibanErrorText = resources.getString(R.string.bank_account_error_iban)

    private val technicalErrorText =
        resources.getString(R.string.change_bank_account_technical_error_message)

    data class ChangeBankAccountError(
        val message: String,
        val allowRetry: Boolean
    )

    /**
     * Checks whether the string literal is an IBAN.
     * However, this method does not verify whether the IBAN is correct, e.g. by calculating the checksum.
     */
    class IbanValidator : Validator<String>() {
        // Null or blank input fails at once. Otherwise only plain spaces are removed before
        // matching, so other whitespace, such as tabs, stays in the value that is tested.
        override fun isValid(source: ObservableState<*>, value: String?): Boolean {
            return if (value.isNullOrBlank()) false
            else PasswordValidator.ibanPattern.matcher(value.replace(" ".toRegex(), "")).matches()
        }
    }
}
