/*
 * Backs the add-bank-account step of a top-up with two parallel sets of state over the same
 * customer and TopUpModel. One set is BindableField properties, validated through a
 * ValidationController and reported through the navigationEvents LiveEvent. The other is StateFlow
 * properties, validated by a FormValidator and reported through uiEvent and showDialog. Both
 * submit paths strip whitespace from the IBAN, call topUpModel.checkBankAccount off the main
 * thread and store the returned account in selectedBankAccount. A CheckBankAccountError marks the
 * IBAN field, while any other error asks for the error dialog. The customer subscription started
 * in init fills customerField and customerName and is released in onCleared.
 */
package de.talvovio.meincongstar.features.topup.addbankaccount

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView
import com.mobsandgeeks.saripaar.annotation.Order
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.bankaccount.mars.BankAccountValidationRequest
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import obfuscated.RegexFilter
import obfuscated.TestTrue
import obfuscated.validatedState
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.topup.TopUpModel
import de.talvovio.meincongstar.features.topup.mars.CheckBankAccountError
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton
import de.talvovio.meincongstar.shared.ui.validation.GermanIban
import de.talvovio.meincongstar.shared.ui.validation.NotAForeignIban
import de.talvovio.meincongstar.shared.ui.validation.NotAForeignIbanRule
import de.talvovio.meincongstar.shared.ui.validation.OccurredError
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.negate
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class TopUpAddBankAccountViewModel @Inject constructor(
    private val activity: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val customerModel: CustomerModel,
    private val topUpModel: TopUpModel,
    private val viewAndEventTracking: ViewAndEventTracking
) : ViewModel() {

    /**
     * Written by both submit paths on success, before their navigate event; it stays null until a
     * check succeeds, and a later failed check leaves the previous account in place.
     */
    var selectedBankAccount: BankAccount? = null

    private var customerSubscription: Subscription? = null

    /**
     * Order(1) puts the IBAN before the SEPA consent; on this field the foreign-IBAN rule has
     * sequence 1 and the German IBAN rule sequence 2.
     */
    @Order(1)
    @GermanIban(
        messageResId = R.string.bank_account_error_iban,
        sequence = 2
    )
    @NotAForeignIban(messageResId = R.string.bank_account_error_foreign_iban, sequence = 1)
    val ibanFieldRx = BindableField<String>()

    /**
     * The consent error is shown in the separate error view named here, not on the field itself.
     */
    @Order(2)
    @CheckedWithErrorView(
        messageResId = R.string.bank_account_accept_sepa_rating,
        errorViewId = R.id.top_up_add_bank_account_sepa_error
    )
    val sepaAcceptedField = BindableField(false)

    /**
     * Built lazily on first use, which is the first IBAN change or submit, with this view model as
     * the source of the annotated fields.
     */
    val validationController by lazy { ValidationController(this, lifecycleOwner, activity) }

    val customerField = BindableField<Customer>()
    val ibanHintVisibleField = BindableField(false)
    val loadingField = BindableField(false)
    /**
     * loadingVisible is the negation of loadingField; it is exposed as accountEditable so input is
     * locked while a check runs.
     */
    val loadingVisible = loadingField.negate()

    val detailsExpandedField = BindableField(false)

    val navigationEvents = LiveEvent<NextViewAction>()

    /**
     * These aliases are the names the layout binds to; each one returns the very same field
     * object, not a copy.
     */
    val accountNumber get() = ibanFieldRx
    val termsChecked get() = sepaAcceptedField
    val customer get() = customerField
    val saveButtonVisible get() = ibanHintVisibleField
    val progressVisible get() = loadingField
    val accountEditable get() = loadingVisible
    val accountDetailsVisible get() = detailsExpandedField

    enum class NextViewAction {
        SHOW_ERROR,
        SHOW_ACCOUNT_HOLDER_INFO_POPUP,
        NAVIGATE_TO_WEB_FORM,
        NAVIGATE_TO_CONFIRM
    }

    /**
     * Subscribe to events.
     */
    init {
        // The filter drops null customers and those missing a first or last name, so customerName
        // is always "first last". The subscription works on the IO scheduler and delivers on the
        // main thread.
        customerSubscription = customerModel.customerObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it?.firstName != null && it.lastName != null }
            .subscribe(
                { customerField.value = it; customerName.value = "${it.firstName} ${it.lastName}" },
                { Timber.e(it, "Couldn't get customer from model") }
            )

        // The IBAN is observed only when the owner is a BaseActivity; otherwise the foreign hint
        // updates only on submit.
        if (lifecycleOwner is BaseActivity) ibanFieldRx.observe(lifecycleOwner, Observer {
            updateForeignIbanState()
        })
    }

    override fun onCleared() {
        customerSubscription?.unsubscribe()
        super.onCleared()
    }

    /**
     * A tracking event is sent on every evaluation in which the foreign rule fails, including each
     * keystroke while the IBAN stays foreign; any other result, or no error, hides the hint.
     */
    private fun updateForeignIbanState() {
        val validationError = validationController.getValidationError(ibanFieldRx)
        // the hint is only shown when the foreign IBAN rule is the one that failed
        if (validationError?.violatedRule is NotAForeignIbanRule) {
            viewAndEventTracking.trackEvent(TrackedEvents.enteredForeignIBANCharge)
            ibanHintVisibleField.value = true
        } else {
            ibanHintVisibleField.value = false
        }
    }

    private fun requestBankAccountValidation() {
        (lifecycleOwner as? BaseActivity)?.hideKeyboard()
        // While loadingField is true, input is disabled through loadingVisible and
        // toggleSepaAccepted ignores taps, until doAfterTerminate resets the flag.
        loadingField.value = true

        // All whitespace is removed, so "DE12 3456" is sent as "DE123456"; a null field value
        // sends a null IBAN.
        val checkBankAccountRequest = BankAccountValidationRequest(
            iban = ibanFieldRx.value?.replace("\\s".toRegex(), "")
        )

        // doAfterTerminate runs after both success and error, so loading is cleared either way.
        topUpModel.checkBankAccount(checkBankAccountRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { loadingField.value = false }
            .subscribe(
                { account ->
                    selectedBankAccount = account
                    navigationEvents.value = NextViewAction.NAVIGATE_TO_CONFIRM
                },
                { error ->
                    if (error is CheckBankAccountError) {
                        // A rejected IBAN shows up as an inline field error with the generic IBAN
                        // message, not as a dialog.
                        validationController.setValidationError(
                            ibanFieldRx,
                            OccurredError(
                                messageResId = R.string.bank_account_error_iban
                            )
                        )
                    } else {
                        navigationEvents.value = NextViewAction.SHOW_ERROR
                    }
                }
            )
    }

    fun showAccountHolderInfo() {
        navigationEvents.value = NextViewAction.SHOW_ACCOUNT_HOLDER_INFO_POPUP
    }

    /**
     * Click listener for the foreign IBAN link; tracks the tap and navigates to the web form.
     */
    fun onForeignIbanLinkClicked() {
        viewAndEventTracking.trackEvent(TrackedEvents.tapForeignIBANLinkCharge)
        navigationEvents.value = NextViewAction.NAVIGATE_TO_WEB_FORM
    }

    fun toggleSepaAccepted() {
        // The toggle works only when loading is exactly false. A null value inverts to true,
        // because null != true.
        if (loadingField.value == false) {
            this.sepaAcceptedField.value = this.sepaAcceptedField.value != true
        }
    }

    /**
     * The view must be a MoreDetailButton; the unchecked cast throws ClassCastException for any
     * other view.
     */
    fun toggleDetails(view: View) {
        (view as MoreDetailButton).toggle()
        detailsExpandedField.value = detailsExpandedField.value != true
    }

    /**
     * Layout click handlers forward to the named actions: onSaveButtonClick opens the foreign-IBAN
     * web form, and onCancelButtonClick submits the form.
     */
    fun onFormLayoutClick() = showAccountHolderInfo()

    fun onSaveButtonClick() = onForeignIbanLinkClicked()

    fun onContainerLayoutClick() = toggleSepaAccepted()

    fun onMoreDetailClick(view: View) = toggleDetails(view)

    fun onCancelButtonClick() = onSubmitClicked()

    /**
     * Validation runs first, then the hint is refreshed even when no observer exists; the server
     * check starts only when no rule has failed.
     */
    fun onSubmitClicked() {
        validationController.validate()
        updateForeignIbanState()

        if (!validationController.hasValidationErrors()) {
            requestBankAccountValidation()
        }
    }

    // Members of the current version (TopUpAddBankAccountScreen, obfuscated.TopUpAddBankAccountBinding),
    // over the same top-up model and customer as the older ones above.

    sealed class UiEvent {
        /**
         * Within this class, NavigateToConfirm is the only value ever assigned to uiEvent.
         */
        data class OpenExternalUrl(val url: String) : UiEvent()
        object NavigateToConfirm : UiEvent()
        object Unhandled : UiEvent()
        object None : UiEvent()
    }

    enum class ShowDialog {
        ERROR,
        ACCOUNT_HOLDER
    }

    /**
     * A StateFlow does not re-emit an equal value, so a second success emits nothing new while
     * uiEvent still holds NavigateToConfirm; it only emits again after the value has been set to
     * something else.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.None)

    /** Keeps the last dialog request, so a recreated view shows it again until it is dismissed. */
    val showDialog = MutableSharedFlow<ShowDialog>(replay = 1, extraBufferCapacity = 1)

    /** The account the last successful check returned. */
    val bankAccount: BankAccount?
        get() = selectedBankAccount

    /**
     * The first pattern requires two letters, optional whitespace, two digits and then word or
     * whitespace characters. An IBAN whose country code is not DE can pass that pattern and still
     * fail "DE.*", which gives the foreign-IBAN message. IbanValidator applies its own check after
     * these.
     */
    val ibanField = validatedState(
        MutableStateFlow(""),
        ValidationRules.check(
            RegexFilter("[a-zA-Z]{2}\\s?\\d{2}(\\w|\\d|\\s)+"),
            R.string.bank_account_error_iban
        ),
        ValidationRules.check(
            RegexFilter("DE.*"),
            R.string.bank_account_error_foreign_iban
        ),
        ValidationRules.check(
            ChangeBankAccountViewModel.IbanValidator(),
            R.string.bank_account_error_iban
        )
    )

    /**
     * Consent counts as valid only when the flag is true.
     */
    val consentField = validatedState(
        MutableStateFlow(false),
        ValidationRules.check(
            TestTrue(),
            R.string.bank_account_accept_sepa_rating
        )
    )

    /**
     * Both fields are registered at construction, so validate() checks the IBAN and the consent
     * together.
     */
    private val formValidator = FormValidator(activity.resources, this).apply {
        register(ibanField, consentField)
    }

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState

    /**
     * False while a check is running, mirroring loadingState.
     */
    val inputEnabled: DerivedStateFlow<Boolean> = loadingState.mapState { !it }

    /**
     * Exposed read-only; it holds the same resource URL that the activity opens for foreign IBANs.
     */
    val contactUrl: StateFlow<String?> = MutableStateFlow(activity.getString(R.string.use_foreign_iban_url))

    /**
     * Null until the customer subscription delivers a customer with both names.
     */
    private val customerName = MutableStateFlow<String?>(null)

    /** The contract holder, who must be the account holder; null hides the row. */
    val accountHolderState: DerivedStateFlow<String?> = customerName.mapState { it }

    /**
     * The label is the same resource string whatever the name; the mapping only derives it from
     * customerName's flow.
     */
    val ibanLabelText: DerivedStateFlow<String> =
        customerName.mapState { activity.getString(R.string.profile_payment_info_iban) }

    /** Shown while the German-IBAN rule is the one that failed; writes from the view are ignored. */
    val foreignIbanLinkVisible = MutableDelegateStateFlow<Boolean>(
        {},
        ibanField.errorMessage.mapState { it == activity.getString(R.string.bank_account_error_foreign_iban) }
    )

    private val detailsExpandedState = MutableStateFlow(false)
    /**
     * Writes from the view go straight into detailsExpandedState, and reads come from it.
     */
    val detailsExpanded = MutableDelegateStateFlow<Boolean>({ detailsExpandedState.value = it }, detailsExpandedState)

    /**
     * Clearing the replay cache stops a recreated view from getting the dismissed dialog again.
     */
    fun onDialogDismissed() {
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        showDialog.resetReplayCache()
    }

    /** Checks the form, then the IBAN with the server; a valid account leads on to the confirmation. */
    fun submit() {
        // If any rule fails, nothing is sent and loading stays false.
        if (!formValidator.validate()) return
        loadingState.value = true
        // ibanField.value is a non-null String, so the request always carries an IBAN, possibly
        // empty after stripping.
        val request = BankAccountValidationRequest(iban = ibanField.value.replace("\\s".toRegex(), ""))
        topUpModel.checkBankAccount(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { loadingState.value = false }
            .subscribe(
                { account ->
                    selectedBankAccount = account
                    uiEvent.value = UiEvent.NavigateToConfirm
                },
                { error ->
                    if (error is CheckBankAccountError) {
                        // The server's rejection is shown as the IBAN field's error, using the
                        // same message as the format rule.
                        formValidator.showError(activity.getString(R.string.bank_account_error_iban), ibanField)
                    } else {
                        // emit is a suspend function, so it is launched in viewModelScope; the
                        // replayed value remains until onDialogDismissed clears it.
                        viewModelScope.launch { showDialog.emit(ShowDialog.ERROR) }
                    }
                }
            )
    }
}
