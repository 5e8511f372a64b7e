/*
 * Holds the form state for entering a new customer's personal data and address during SIM
 * activation, and decides which step comes next. The view binds to the fields, and the validation
 * controller checks them in annotation order. On continue, the fields are packed into a
 * CreateCustomerData and sent to the address check. Its callback either offers address proposals,
 * applies a confirmed address, or moves on to login creation with the address unvalidated. Every
 * step request goes out through nextActions, and the SIM and product values read from saved state
 * are carried into the customer data.
 */
package de.talvovio.meincongstar.features.activatesim.createcustomer

import android.view.View

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView
import com.mobsandgeeks.saripaar.annotation.Length
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Order
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.tsongkha.spinnerdatepicker.DatePicker

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo
import de.talvovio.meincongstar.features.addresscheck.AddressCheckModel
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import javax.inject.Inject
import de.talvovio.meincongstar.shared.model.Address
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.validation.MinAge
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField

import org.threeten.bp.LocalDate

class CreateCustomerViewModel @Inject constructor(
    activity: BaseActivity,
    private val addressCheckModel: AddressCheckModel,
    private val tracking: ViewAndEventTracking,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The kinds of step the view is asked to perform.
     */
    enum class NextActionType { SHOW_DATE_PICKER, NAVIGATE_TO_CREATE_LOGIN, CHECK_ADDRESS }

    /**
     * One step request that sets only the fields its type needs: SHOW_DATE_PICKER carries none,
     * CHECK_ADDRESS carries the entered address and proposals, and NAVIGATE_TO_CREATE_LOGIN
     * carries productInfo and the customer data.
     */
    data class NextAction(
        val type: NextActionType,
        val productInfo: POSCardProductInfo? = null,
        val originalAddress: Address? = null,
        val addressProposals: List<AddressProposal>? = null,
        val createCustomerData: CreateCustomerData? = null,
    )

    private val msisdn: MSISDN
    private val puk: String
    private val productId: String
    private val productInfo: POSCardProductInfo

    /**
     * Stores a Salutation ordinal and holds -1 until one is chosen; the Order numbers set the
     * sequence in which fields are validated.
     */
    @CheckedWithErrorView(errorViewId = R.id.create_customer_salutation_error, messageResId = R.string.create_customer_salutation_error)
    @Order(1)
    val salutation: BindableField<Int> = BindableField(-1)

    /**
     * Allows two to forty Latin or accented letters, spaces, dots or hyphens, so "Anne-Marie"
     * passes and "J" fails the length check.
     */
    @Length(min = 2, max = 40, messageResId = R.string.create_customer_name_length_invalid)
    @Pattern(regex = "^[a-zA-ZÀ-ÖØ-öø-ÿ .\\-]{2,40}$", messageResId = R.string.create_customer_name_invalid)
    @Order(2)
    val firstName: BindableField<String?> = BindableField()

    @Length(min = 2, max = 40, messageResId = R.string.create_customer_name_length_invalid)
    @Pattern(regex = "^[a-zA-ZÀ-ÖØ-öø-ÿ .\\-]{2,40}$", messageResId = R.string.create_customer_name_invalid)
    @Order(3)
    val lastName: BindableField<String?> = BindableField()

    @NotEmpty(messageResId = R.string.create_customer_birthday_invalid)
    @MinAge(value = 16, messageResId = R.string.create_customer_birthday_too_young)
    @Order(4)
    val birthday: BindableField<LocalDate?> = BindableField()

    /**
     * Must start with a letter or digit and stay within fifty characters.
     */
    @Length(min = 1, max = 50, messageResId = R.string.create_customer_street_to_short)
    @Pattern(regex = "^[a-zA-Z\\dÀ-ÖØ-öø-ÿ]([\\dA-Za-zÀ-ÖØ-öø-ÿ .-]){0,49}$", messageResId = R.string.create_customer_street_invalid_character)
    @Order(5)
    val street: BindableField<String?> = BindableField()

    /**
     * Must start with a digit from 1 to 9, so "12a" and "5/1" pass while "0" and "a1" fail.
     */
    @Length(min = 1, max = 10, messageResId = R.string.create_customer_house_number_to_short)
    @Pattern(regex = "^[1-9][0-9a-zA-Z /-]{0,9}$", messageResId = R.string.create_customer_house_number_invalid_character)
    @Order(6)
    val houseNumber: BindableField<String?> = BindableField()

    /**
     * The length rule allows up to forty characters, but the pattern demands exactly five digits,
     * so "12345" passes and "1234" fails.
     */
    @Length(min = 1, max = 40, messageResId = R.string.create_customer_zip_invalid)
    @Pattern(regex = "\\d{5}", messageResId = R.string.create_customer_zip_invalid)
    @Order(7)
    val zip: BindableField<String?> = BindableField()

    /**
     * Starts with a letter, umlauts included, and may then use ß, spaces and a few punctuation
     * marks up to forty characters in total.
     */
    @Length(min = 1, max = 40, messageResId = R.string.create_customer_city_invalid_length)
    @Pattern(regex = "^[a-zA-ZÄÖÜäöü][a-zA-ZÄÖÜäöüß ,.\\-/()]{0,39}$", messageResId = R.string.create_customer_city_invalid)
    @Order(8)
    val city: BindableField<String?> = BindableField()

    @Length(max = 250, messageResId = R.string.create_customer_email_invalid_length)
    @Pattern(regex = "^\\S+@\\S+\\.\\S{2,}+$", messageResId = R.string.create_customer_email_invalid)
    @Order(9)
    val email: BindableField<String?> = BindableField()

    /**
     * True while the address check runs; it is set before the call and cleared first thing in the
     * callback.
     */
    val loading = BindableField(false)

    /**
     * LiveEvent delivers each action once instead of replaying the last value to new observers.
     */
    val nextActions = LiveEvent<NextAction>()

    val validationController = ValidationController(this, activity, activity)

    /**
     * Each value must be present under its key; a missing one makes the !! throw a
     * NullPointerException, and the view model is not created.
     */
    init {
        this.msisdn = savedStateHandle.get<MSISDN>("EXTRA_ADD_POS_MSISDN")!!
        this.puk = savedStateHandle.get<String>("EXTRA_ADD_POS_PUK")!!
        this.productId = savedStateHandle.get<String>("EXTRA_ADD_POS_PRODUCT_ID")!!
        this.productInfo = savedStateHandle.get<POSCardProductInfo>("EXTRA_PRODUCT_INFO")!!
    }

    fun showDatePicker() = nextActions.setValue(NextAction(NextActionType.SHOW_DATE_PICKER))

    fun applyValidatedAddress(address: ValidatedAddress) {
        street.setValue(address.street)
        houseNumber.setValue(address.houseNumber)
        zip.setValue(address.zip)
        city.setValue(address.city)
        // The customer data is built after the fields are overwritten, so it carries the checked
        // address, and address.validated is passed through as the flag.
        nextActions.setValue(NextAction(NextActionType.NAVIGATE_TO_CREATE_LOGIN, productInfo, createCustomerData = buildCustomerData(address.validated)))
    }

    /**
     * Empty fields become empty strings and a missing birthday becomes LocalDate.MIN; the
     * salutation maps 1 to FEMALE and every other stored value to MALE.
     */
    private fun buildCustomerData(addressValidated: Boolean) = CreateCustomerData(
        salutation.value.let { if (it == 1) Salutation.FEMALE else Salutation.MALE },
        firstName.value ?: "",
        lastName.value ?: "",
        birthday.value ?: LocalDate.MIN,
        street.value ?: "",
        houseNumber.value ?: "",
        zip.value ?: "",
        addressValidated,
        city.value ?: "",
        email.value ?: "",
        msisdn,
        puk,
        productId = productId,
    )

    /**
     * Validation runs first, and nothing else happens while any field has an error.
     */
    fun onContinue() {
        validationController.validate()

        if (!validationController.hasValidationErrors()) {
            tracking.trackEvent(TrackedEvents.tapCustomerInputContinue)
            loading.setValue(true)

            // Built with addressValidated false and kept for the CHECK_ADDRESS case, where it is
            // passed on as the original address.
            val customerData = buildCustomerData(false)
            // If no address comes back and there is no error, the user is asked to pick from the
            // proposals. A confirmed address without error is applied. Every other outcome, errors
            // included, goes on to the login step with addressValidated false.
            addressCheckModel.checkAddress(customerData) { address, matchingAddresses, e ->
                loading.setValue(false)

                // Fallback on error
                if (address == null && e == null) {
                    nextActions.setValue(NextAction(NextActionType.CHECK_ADDRESS, originalAddress = customerData, addressProposals = matchingAddresses))
                } else if (address != null && e == null) {
                    // The returned address is marked validated, which overwrites the form fields
                    // and then moves on to login creation.
                    applyValidatedAddress(ValidatedAddress(address, true))
                } else {
                    nextActions.setValue(NextAction(NextActionType.NAVIGATE_TO_CREATE_LOGIN, productInfo, createCustomerData = buildCustomerData(false)))
                }
            }
        }
    }

    /**
     * A new listener is created on each read; it opens the picker on focus only while the birthday
     * field has no validation error.
     */
    val birthdayFocusListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && validationController.getValidationError(birthday) == null) {
                showDatePicker()
            }
        }

    fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is counted from zero and LocalDate's from one, so year 2000,
        // monthOfYear 0, day 15 becomes 2000-01-15.
        birthday.setValue(LocalDate.of(year, monthOfYear + 1, dayOfMonth))
    }

    fun setSalutation(salutation: Salutation) {
        // The ordinal stored here is the value buildCustomerData later compares with 1.
        this.salutation.setValue(salutation.ordinal)
    }

    fun onSalutationSelected(salutation: Salutation) = setSalutation(salutation)

    fun onBirthdayClick() = showDatePicker()

    fun onSubmitClick() = onContinue()

    /**
     * These getters return the same objects as the fields they name, for bindings that use these
     * names.
     */
    val salutationChecked get() = salutation
    val isLoading get() = loading
    val birthdayFocusChangeListener get() = birthdayFocusListener

}
