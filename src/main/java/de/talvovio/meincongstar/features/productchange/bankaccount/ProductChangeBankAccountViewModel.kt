/*
 * Collects an IBAN and SEPA consent for a product change and checks them before moving on to the
 * shopping cart. Both inputs are kept in the SavedStateHandle and wrapped with validation rules
 * that one FormValidator checks together. validateForm first runs those local rules. It then sends
 * the whitespace-free IBAN to the bank account repository while validationInProgress is raised.
 * The outcome goes into navigationState, the IBAN field error or generalErrorOccurred. Customer
 * data from the repository feeds the contact link and the name shown on screen.
 */
package de.talvovio.meincongstar.features.productchange.bankaccount

import android.content.res.Resources

import androidx.lifecycle.SavedStateHandle

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.bankaccount.BankAccountRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.network.mars.bankaccount.InvalidIbanError
import de.talvovio.meincongstar.core.network.mars.bankaccount.ValidateIbanRequest
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules.check as rule

import kotlinx.coroutines.flow.MutableStateFlow

import obfuscated.AppLogger
import obfuscated.CheckedFilter
import javax.inject.Inject
import obfuscated.ProductChangeConfiguratorArgs
import obfuscated.RegexFilter
import obfuscated.ValidatedBankAccount
import androidx.lifecycle.ViewModel
import obfuscated.validatedField
import androidx.lifecycle.viewModelScope

class ProductChangeBankAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    customerRepository: CustomerRepository,
    private val bankAccountRepository: BankAccountRepository
) : ViewModel() {

    val navigationState = MutableStateFlow<NavigationState>(NavigationState.Idle)

    /**
     * The screen needs this argument under this key; the non-null assertion throws if it is
     * missing.
     */
    val configuratorData: ProductChangeConfiguratorArgs = savedStateHandle["product change configurator data"]!!
    /**
     * Rules are listed from general shape to country to the shared IBAN check. For example, "AT61
     * 1904 3002 3457 3201" matches the shape pattern but not "DE.*", so it gets the foreign-IBAN
     * message. The "DE" check is case-sensitive, so "de…" fails it.
     */
    val iban = savedStateHandle.createMutableStateFlow("etIban", "").validatedField(
        rule(RegexFilter("[a-zA-Z]{2}\\s?\\d{2}(\\w|\\d|\\s)+"), R.string.bank_account_error_iban),
        rule(RegexFilter("DE.*"), R.string.product_change_bank_account_error_foreign_iban),
        rule(ChangeBankAccountViewModel.IbanValidator(), R.string.bank_account_error_iban)
    )
    /**
     * Starts unchecked; the CheckedFilter rule attaches the SEPA consent message while it stays
     * false.
     */
    val sepaAccepted = savedStateHandle.createMutableStateFlow(
        "scSepa",
        false
    ).validatedField(
        rule(CheckedFilter(), R.string.bank_account_accept_sepa_rating)
    )

    // UI
    val contactTalvovioUrl: DerivedStateFlow<String?>
    val customerName: DerivedStateFlow<String?>

    /**
     * Property initializers and init blocks run in textual order, so this block must come before
     * showBankAccountTitle, which reads customerName.
     */
    init {
        // Customer
        val customerFlow = customerRepository.customerFlow()
        contactTalvovioUrl = customerFlow.mapState { it?.links?.contact?.url }
        customerName = customerFlow.mapState { it?.fullName }
    }

    val showBankAccountTitle = customerName.mapState { it != null }
    /**
     * True only when the field's state equals the foreign-IBAN message text; a null state gives
     * false.
     */
    val isForeignIban = iban.stateFlow.mapState { iban ->
        iban?.equals(resources.getString(R.string.product_change_bank_account_error_foreign_iban))
            ?: false
    }
    val validationInProgress = MutableStateFlow(false)
    val generalErrorOccurred = MutableStateFlow(false)
    val isSepaAccepted = MutableStateFlow(false)

    val validator = FormValidator(resources, this).apply {
        register(iban, sepaAccepted)
    }

    /**
     * Validates the input values related to the bank account
     */
    fun validateForm() {
        if (validator.validate()) {
            // Removes every whitespace character before the request, so "DE12 3456" is sent as
            // "DE123456", while the field keeps what the user typed.
            val ibanWithoutWhitespace = iban.valueFlow.value.replace("\\s".toRegex(), "")
            actionWithProgress(validationInProgress) {
                val request = ValidateIbanRequest()
                request.iban = ibanWithoutWhitespace
                val validatedBankAccountName = bankAccountRepository.validateBankAccount(request)
                navigationState.value = NavigationState.NavigateToShoppingCart(
                    newBankAccount = validatedBankAccountName,
                )
            }.apply {
                // Set before launchIn, so the handler is in place when the action starts.
                errorHandler = {
                    AppLogger.error(it, "Error while checking bank account")
                    if (it is InvalidIbanError) {
                        validator.showError(resources.getString(R.string.bank_account_error_iban), iban)
                    } else {
                        generalErrorOccurred.value = true
                    }
                }
            }.launchIn(viewModelScope, false)
        }
        // Runs right after launching, without waiting for the remote check, and also when local
        // validation fails. It is true when the errors contain the SEPA message and false when
        // errors is null or has no such entry.
        isSepaAccepted.value = !(validator.errors.value?.filter {
            it.message == resources.getString(R.string.bank_account_accept_sepa_rating)
        }?.isEmpty() ?: false)
    }

    sealed class NavigationState {
        object Idle : NavigationState()
        object Dismissed : NavigationState()
        object Cancelled : NavigationState()
        data class NavigateToForeign(val url: String) : NavigationState()
        data class NavigateToShoppingCart(
            val newBankAccount: ValidatedBankAccount?,
        ) : NavigationState()
    }
}
