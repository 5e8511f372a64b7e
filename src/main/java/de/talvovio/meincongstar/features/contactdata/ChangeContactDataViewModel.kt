/*
 * Edits a customer's postal address, landline and mobile numbers and e-mail in a form whose field
 * texts live in saved-state-backed flows, each wrapped as a validated state. The fields are
 * registered with a FormValidator and cross-linked through one at-least-one validator and two
 * phone field groups. loadCustomerData fills the fields and stores the loaded customer as the
 * baseline. onDoneClicked validates the fields, diffs them against that baseline, and then either
 * leaves, runs an address check that may ask the user to pick a proposal, or saves and refetches
 * the customer. Outcomes reach the UI only through navigationEvent, dialogState, isLoading and
 * per-field errors.
 */
package de.talvovio.meincongstar.features.contactdata

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.MailVerificationState
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.features.addresscheck.AddressToCheck
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressCheckModel
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contactdata.data.PhoneNumber
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import de.talvovio.meincongstar.core.util.observeOnce
import obfuscated.AppLogger
import obfuscated.AtLeastOneValidator
import obfuscated.ContactData
import obfuscated.Customer
import obfuscated.DialogProvider
import obfuscated.ErrorResponseParser
import obfuscated.FieldGroup
import obfuscated.NotEmptyRule
import obfuscated.RatingSource
import obfuscated.RegexFilter
import obfuscated.ValidatedState
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.digitsUpTo
import obfuscated.validatedState

class ChangeContactDataViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    private val customerRepository: CustomerRepository,
    private val changeContactDataModel: ChangeContactDataModel,
    private val addressCheckModel: AddressCheckModel,
    private val viewAndEventTracking: Tracking,
    private val dialogProvider: DialogProvider
) : ViewModel() {

    /**
     * Read once from the navigation arguments and null when absent; it is passed unchanged into
     * every ChangeContactDataRequest built here.
     */
    val confirmationCode = savedStateHandle.get<String>("argument change contact data confirmation code")

    /**
     * navigationEvent is a StateFlow, so the last event stays as its value, and assigning an equal
     * value again does not notify collectors; Initial is only the starting value.
     */
    sealed class NavigationEvent {
        object Initial : NavigationEvent()
        data class SelectAddress(
            val originalAddressToCheck: AddressToCheck,
            val addressProposals: List<AddressProposal>
        ) : NavigationEvent()

        // The no-change paths use the default DEFAULT_FLAG (0), while updateCustomerData sends -1
        // after a successful save, so a receiver can tell a saved change from a plain exit.
        data class NavigateUp(val result: Int = DEFAULT_FLAG) : NavigationEvent()
    }

    /**
     * Hidden is set at the start of every load; Dismissed is set when loading or refreshing the
     * customer fails; ShowErrorPopUp carries the server message, which is null when the save error
     * is not a MarsError.
     */
    sealed class DialogState {
        object Hidden : DialogState()
        object Dismissed : DialogState()
        data class ShowErrorPopUp(val message: String?) : DialogState()
    }

    val navigationEvent = MutableStateFlow<NavigationEvent>(NavigationEvent.Initial)
    val dialogState = MutableStateFlow<DialogState>(DialogState.Hidden)

    /**
     * Each field's text is kept in the saved state handle under its own key string with an empty
     * default, so those keys must stay stable.
     */
    val street = validatedState(
        savedStateHandle.createMutableStateFlow("street", ""),
        ValidationRules.check(NotEmptyRule(), R.string.change_contact_data_invalid_street)
    )

    val houseNumber = validatedState(
        savedStateHandle.createMutableStateFlow("house number", ""),
        ValidationRules.check(NotEmptyRule(), R.string.change_contact_data_invalid_house_number)
    )

    /**
     * The rule's pattern describes five digits, for example 12345.
     */
    val zipCode = validatedState(
        savedStateHandle.createMutableStateFlow("zip code", ""),
        ValidationRules.check(RegexFilter("\\d{5}"), R.string.change_contact_data_invalid_zip)
    )

    val city = validatedState(
        savedStateHandle.createMutableStateFlow("city", ""),
        ValidationRules.check(NotEmptyRule(), R.string.change_contact_data_invalid_city)
    )

    /**
     * The phone fields have no initializer here because their rules share validator objects that
     * are created in init.
     */
    val landLineAreaCode: ValidatedState<String>

    val landLineNumber: ValidatedState<String>

    val mobileAreaCode: ValidatedState<String>

    val mobileNumber: ValidatedState<String>

    val email: ValidatedState<String>

    val customerData: MutableStateFlow<Customer?>

    val customerName: DerivedStateFlow<String?>

    val isLoading: MutableStateFlow<Boolean>

    val progressMessage: MutableStateFlow<String>

    val validator: FormValidator

    init {
        // These cross-field validators get their members only at the end of init, because the
        // members are the validated states being built below.
        val atLeastOneValidator = AtLeastOneValidator()
        val landLinePhoneGroup = FieldGroup()
        val mobilePhoneGroup = FieldGroup()

        // The at-least-one rule here uses a single space as its message rather than a resource id,
        // so the field can be flagged while its text stays blank.
        landLineAreaCode = validatedState(
            savedStateHandle.createMutableStateFlow("land line area code", ""),
            ValidationRules.check(atLeastOneValidator, " "),
            ValidationRules.check(
                landLinePhoneGroup,
                R.string.change_contact_data_area_code_empty
            ),
            ValidationRules.check(
                digitsUpTo(6),
                R.string.change_contact_data_area_code_digits_only
            ),
            ValidationRules.check(
                RegexFilter("^$|0\\d*"),
                R.string.change_contact_data_area_code_must_start_with_0
            )
        )

        landLineNumber = validatedState(
            savedStateHandle.createMutableStateFlow("land line number", ""),
            ValidationRules.check(atLeastOneValidator, " "),
            ValidationRules.check(
                landLinePhoneGroup,
                R.string.change_contact_data_phone_number_empty
            ),
            ValidationRules.check(
                digitsUpTo(15),
                R.string.change_contact_data_phone_number_digits_only
            )
        )

        mobileAreaCode = validatedState(
            savedStateHandle.createMutableStateFlow("mobile area code", ""),
            ValidationRules.check(atLeastOneValidator, " "),
            ValidationRules.check(
                mobilePhoneGroup,
                R.string.change_contact_data_area_code_empty
            ),
            ValidationRules.check(
                digitsUpTo(6),
                R.string.change_contact_data_area_code_digits_only
            ),
            ValidationRules.check(
                RegexFilter("^$|0\\d*"),
                R.string.change_contact_data_area_code_must_start_with_0
            )
        )

        // only the mobile number shows the message that at least one phone number is needed
        mobileNumber = validatedState(
            savedStateHandle.createMutableStateFlow("mobile number", ""),
            ValidationRules.check(
                atLeastOneValidator,
                R.string.change_contact_data_must_provide_one_number
            ),
            ValidationRules.check(
                mobilePhoneGroup,
                R.string.change_contact_data_phone_number_empty
            ),
            ValidationRules.check(
                digitsUpTo(8),
                R.string.change_contact_data_phone_number_digits_only
            )
        )

        email = validatedState(
            savedStateHandle.createMutableStateFlow("email", ""),
            ValidationRules.check(RegexFilter("^\\S+@\\S+\\.\\S{2,}+$"), R.string.change_contact_data_invalid_email)
        )

        // Stays null until a load finishes; onDoneClicked does nothing while it is null, and
        // updateContactDataWhenLoaded waits for a non-null value.
        customerData = MutableStateFlow(null)

        // Null both before loading and when the customer has no full name.
        customerName = customerData.mapState {
            it?.fullName
        }

        isLoading = MutableStateFlow(false)

        progressMessage = MutableStateFlow(resources.getString(R.string.change_contact_data_progress_dialog_message))

        // Every field in the form is registered in one call, so validate() in onDoneClicked checks
        // all nine.
        validator = FormValidator(resources, this)

        validator.register(
            street,
            houseNumber,
            zipCode,
            city,
            landLineAreaCode,
            landLineNumber,
            mobileAreaCode,
            mobileNumber,
            email
        )

        // Filled after all four phone states exist, because the rule needs the states themselves.
        atLeastOneValidator.fields.addAll(arrayOf(landLineAreaCode, landLineNumber, mobileAreaCode, mobileNumber))

        landLinePhoneGroup.apply {
            this.first = landLineAreaCode
            this.second = landLineNumber
            members.add(landLineAreaCode)
            members.add(landLineNumber)
        }
        mobilePhoneGroup.apply {
            this.first = mobileAreaCode
            this.second = mobileNumber
            members.add(mobileAreaCode)
            members.add(mobileNumber)
        }
    }

    /**
     * Returns a function so it can be applied directly to the repository result. A null customer
     * leaves the fields untouched but still sets customerData to null. Missing parts become "", so
     * a customer without a landline shows two empty landline fields.
     */
    internal fun fetchData(): (Customer?) -> Unit = { data ->
        if (data != null) {
            val postalAddress = data.postalAddress
            street.update(postalAddress.street.orEmpty())
            houseNumber.update(postalAddress.houseNumber.orEmpty())
            zipCode.update(postalAddress.zip.orEmpty())
            city.update(postalAddress.city.orEmpty())

            val landLinePhone = data.landlinePhoneNumber
            landLineAreaCode.update(landLinePhone?.areaCode.orEmpty())
            landLineNumber.update(landLinePhone?.number.orEmpty())

            val mobilePhone = data.mobilePhoneNumber
            mobileAreaCode.update(mobilePhone?.areaCode.orEmpty())
            mobileNumber.update(mobilePhone?.number.orEmpty())

            email.update(data.emailAddress.orEmpty())

            // A stored INVALID verification state marks the e-mail field at once with the format
            // message, even when the address text itself matches the pattern.
            if (data.mailVerificationState == MailVerificationState.INVALID) {
                val errorMsg = resources.getString(R.string.change_contact_data_invalid_email)
                validator.showError(errorMsg, email)
            }
        }

        customerData.value = data
    }

    /**
     * Loads the customer and fills the fields with it ([fetchData]); a failed load shows the load
     * error dialog, whose retry calls this again. Hidden first, so that a retry that fails again
     * shows the dialog again.
     */
    fun loadCustomerData() {
        dialogState.value = DialogState.Hidden
        actionWithProgress(isLoading) {
            fetchData()(customerRepository.fetchCustomer())
        }.apply {
            errorHandler = { throwable ->
                AppLogger.logError(throwable, "Could not load customer data!")
                dialogState.value = DialogState.Dismissed
            }
        }.launchIn(viewModelScope, false)
    }

    /**
     * The done action: with every field valid, the entered data is compared with the loaded
     * customer and the changes are sent, a changed address checked first ([updateContactData]).
     */
    fun onDoneClicked() {
        // Returns silently, without an event or dialog, while no customer is loaded or while any
        // field is invalid.
        val customer = customerData.value ?: return
        if (!validator.validate()) return
        // The entered address is marked not validated, and checkAddress is true, so a changed
        // address goes through the address check before it is saved.
        val enteredAddress = ValidatedAddress(
            street.state.value, houseNumber.state.value, zipCode.state.value, city.state.value, false
        )
        updateContactData(enteredAddress.toContactData(), true)(customer)
    }

    /** The contact data to send with the address chosen in the address selection. */
    fun buildContactData(address: ValidatedAddress): ContactData = address.toContactData()

    /**
     * Sends [contactData] (its address already chosen, so not checked again) once the customer
     * data is loaded; used by AddressValidationReceiver.
     */
    fun updateContactDataWhenLoaded(contactData: ContactData) {
        // It passes false because the address in contactData was already chosen; passing true
        // could start the check and the proposal selection again.
        customerData.filterNotNull().observeOnce(viewModelScope) { updateContactData(contactData, false)(it) }
    }

    /**
     * Builds a request that holds only the parts that differ from the stored customer. Example: a
     * customer with no landline gives PhoneNumber("", ""), so two empty landline fields compare
     * equal and landlineNumber stays null. E-mail is compared as plain text.
     */
    internal fun updateContactData(
        contactData: ContactData,
        checkAddress: Boolean
    ): (Customer) -> Unit = updateAction@{
        // the validated flag of the entered address is used for both, so it alone is no change
        val originalAddress = ValidatedAddress(
            it.postalAddress.street.orEmpty(),
            it.postalAddress.houseNumber.orEmpty(),
            it.postalAddress.zip.orEmpty(),
            it.postalAddress.city.orEmpty(),
            contactData.addressValidated
        )

        val updatedAddress = ValidatedAddress(
            contactData.street,
            contactData.houseNumber,
            contactData.zip,
            contactData.city,
            contactData.addressValidated
        )

        val originalEmail = it.emailAddress.orEmpty()

        val originalLandlinePhone = it.landlinePhoneNumber?.let { p ->
            PhoneNumber(p.areaCode, p.number)
        } ?: PhoneNumber("", "")

        val updatedLandLinePhone = PhoneNumber(
            contactData.landLineAreaCode,
            contactData.landLineLineNumber
        )

        val originalMobilePhone =
            it.mobilePhoneNumber?.let { p -> PhoneNumber(p.areaCode, p.number) } ?: PhoneNumber(
                "",
                ""
            )
        val updatedMobilePhone = PhoneNumber(contactData.mobileAreaCode, contactData.mobileLineNumber)

        // Each part is null when unchanged; confirmationCode is passed positionally as the last
        // argument.
        val changeContactDataRequest = ChangeContactDataRequest(
            address = updatedAddress.takeIf { updatedAddress != originalAddress },
            landlineNumber = updatedLandLinePhone.takeIf { updatedLandLinePhone != originalLandlinePhone },
            mobileNumber = updatedMobilePhone.takeIf { updatedMobilePhone != originalMobilePhone },
            email = contactData.emailAddress.takeIf { contactData.emailAddress != originalEmail },
            confirmationCode
        )

        // With nothing changed, the screen is left with the default flag and no network call is
        // made.
        if (!changeContactDataRequest.containsChanges()) {
            navigationEvent.value = NavigationEvent.NavigateUp()
            return@updateAction
        }

        // The check runs only for a changed address and only when checkAddress is true. Calls made
        // with a resolved or selected address pass false, which ends the chain.
        if (changeContactDataRequest.address != null && checkAddress) {
            val addressToCheck = AddressToCheck(
                contactData.street,
                contactData.houseNumber,
                contactData.zip,
                contactData.city
            )

            val customer = it
            actionWithProgress(isLoading) {
                // A null resolved address means the user must choose, so the proposals are sent
                // with the address as typed. Otherwise the diff is rebuilt from the resolved
                // address against the same customer, and a resolved address equal to the stored
                // one ends in NavigateUp.
                val (resolvedAddress, addressProposals) = addressCheckModel.checkAddressSuspending(addressToCheck)
                if (resolvedAddress == null) {
                    navigationEvent.value = NavigationEvent.SelectAddress(addressToCheck, addressProposals)
                } else {
                    updateContactData(resolvedAddress.toContactData(), false)(customer)
                }
            }.apply {
                // When the check itself fails, the request built before the check is saved as it
                // is, with the typed address and its validated flag of false.
                errorHandler = { throwable ->
                    AppLogger.logError(throwable, "Error updating contact data")
                    saveContactData(changeContactDataRequest)
                }
            }.launchIn(viewModelScope, false)
        } else {
            saveContactData(changeContactDataRequest)
        }
    }

    /**
     * Sets the force flag before fetching and passes a cache-control header built with 0. The
     * fetched customer is not stored in customerData here. NavigateUp(-1) is emitted only after
     * the fetch returns, and a failed fetch shows Dismissed even though the save already
     * succeeded.
     */
    private fun updateCustomerData() {
        actionWithProgress(isLoading) {
            customerRepository.systemDataStore.forceCustomerRequest.value = true
            customerRepository.fetchCustomer(buildCacheControlHeader(0))
            navigationEvent.value = NavigationEvent.NavigateUp(-1)
        }.apply {
            errorHandler = { throwable ->
                AppLogger.logError(throwable, "Could not update customer data!")
                dialogState.value = DialogState.Dismissed
            }
        }.launchIn(viewModelScope, false)
    }

    private fun saveContactData(changeContactDataRequest: ChangeContactDataRequest) {
        // saveContactData is reached both from the else branch and from the check's error handler,
        // and this test covers both paths.
        if (!changeContactDataRequest.containsChanges()) {
            navigationEvent.value = NavigationEvent.NavigateUp()
            return
        }

        // The steps run in order: if the update throws, the rating dialog, the tracking event and
        // the refresh are all skipped and the error handler runs. updateCustomerData starts its
        // own progress action on the same isLoading flow.
        actionWithProgress(isLoading) {
            changeContactDataModel.updateContactData(
                changeContactDataRequest,
            )
            dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
            viewAndEventTracking.trackEventSimple(
                action = "my_data_event_change_customer_data", type = TrackingEventType.Transaction,
                label = "kundendaten_aendern_erfolgreich"
            )
            updateCustomerData()
        }.apply {
            // The error is converted into a MarsError when the response can be parsed, and the
            // original throwable is kept otherwise. Only a MarsError carries a code and a message,
            // so any other failure opens the popup with a null message.
            errorHandler = { throwable ->
                val error = ErrorResponseParser.parse(throwable)?.toMarsError() ?: throwable
                AppLogger.logException(error, "Could not update contact data!")
                val marsError = error as? MarsError
                val serverMessage = marsError?.message
                if (marsError?.errorCode == "585") {
                    // error 585 is shown on the e-mail field
                    serverMessage?.let { validator.showError(it, email) }
                } else {
                    dialogState.value = DialogState.ShowErrorPopUp(serverMessage)
                }
            }
        }.launchIn(viewModelScope, false)
    }

    companion object {
        /**
         * The result carried by NavigateUp when it is built without an argument.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * The address parts come from the receiver, while the phone numbers and the e-mail are read
     * from the field states at call time. A checked or selected address is therefore combined with
     * whatever the user has currently typed in the other fields.
     */
    internal fun ValidatedAddress.toContactData(): ContactData =
        ContactData(
            street = street,
            houseNumber = houseNumber,
            zip = zip,
            city = city,
            addressValidated = validated,
            landLineAreaCode = landLineAreaCode.state.value,
            landLineLineNumber = landLineNumber.state.value,
            mobileAreaCode = mobileAreaCode.state.value,
            mobileLineNumber = mobileNumber.state.value,
            emailAddress = email.state.value
        )
}
