package de.talvovio.meincongstar.features.profile

import android.app.Application
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel.NavigationState
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeTarget
import de.talvovio.meincongstar.features.contactdata.AddressValidationReceiver
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel
import de.talvovio.meincongstar.features.contactdata.ContactDataInitializer
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel.NavigationEvent
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel.AddressSelectionEvent
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 14's jobs through their view models as the screens call them, against the stand-in
 * backend: the profile, changing the contact data with the address check, changing the bank account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T =
        DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>(), false,
            mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle(mapOf(*args))))

    private fun customer() = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        ContactDataInitializer().create(app)
        JobTestApp.login()
        runBlocking { DependencyInjector.root.unresolved<SelectedContractRepository>().selectContract("C-POST-1") }
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun profileShowsTheCustomerAndPaymentData() {
        val viewModel = viewModel<ProfileViewModel>()
        viewModel.refresh()
        JobTestApp.idleUntil { viewModel.uiState.value.run { profileContactDataState != null && profilePaymentInfoState != null } }
        val state = viewModel.uiState.value
        assertEquals("Max Mustermann", state.profileContactDataState?.name)
        assertEquals("Musterstrasse 12\n50667 Koeln", state.profileContactDataState?.address)
        assertEquals("DE89370400440532013000", state.profilePaymentInfoState?.bankAccountNumber)
        assertEquals(PaymentType.BANK_ACCOUNT, state.profilePaymentInfoState?.selectedPaymentType)
    }

    @Test
    fun changeContactDataChecksTheAddressAndOffersProposals() {
        // the confirmation code that the profile's code flow hands to the change screen
        val target = ConfirmationCodeTarget.ProtectedServiceWithSMS("1000001", "016099988877")
        runBlocking { DependencyInjector.root.unresolved<ConfirmationCodeModel>().requestCode(target) }
        val viewModel = viewModel<ChangeContactDataViewModel>(
            "argument change contact data confirmation code" to backend.lastConfirmationCode())
        viewModel.loadCustomerData()
        JobTestApp.idleUntil { viewModel.customerData.value != null }

        // a street the address check does not know: its proposals for the zip and city
        viewModel.street.update("Domplatz")
        viewModel.houseNumber.update("3")
        viewModel.mobileNumber.update("44455566")
        viewModel.onDoneClicked()
        JobTestApp.idleUntil { viewModel.navigationEvent.value is NavigationEvent.SelectAddress }
        val select = viewModel.navigationEvent.value as NavigationEvent.SelectAddress
        assertEquals(listOf("Domkloster", "Hohe Strasse", "Musterstrasse"), select.addressProposals.map { it.street }.sorted())
        assertEquals("Musterstrasse", customer().getAsJsonObject("customer").getAsJsonObject("postalAddress").get("street").asString)

        // the choice on the address selection, handed back as the screen's result
        val selection = viewModel<AddressSelectionViewModel>("argument_original_address" to select.originalAddressToCheck,
            "argument_proposed_addresses" to ArrayList(select.addressProposals))
        selection.selectAddress(View(app), selection.items.first { it.street == "Domkloster" })
        val chosen = (selection.state.value as AddressSelectionEvent.Finish).validatedAddress
        AddressValidationReceiver().deliverResult(chosen, viewModel)
        JobTestApp.idleUntil { viewModel.navigationEvent.value == NavigationEvent.NavigateUp(-1) }
        val stored = customer().getAsJsonObject("customer")
        assertEquals("Domkloster", stored.getAsJsonObject("postalAddress").get("street").asString)
        assertEquals("3", stored.getAsJsonObject("postalAddress").get("houseNumber").asString)
        assertEquals("44455566", stored.getAsJsonObject("mobilePhoneNumber").get("lineNumber").asString)
        assertEquals("Domkloster", DependencyInjector.root.unresolved<CustomerRepository>().customerFlow().value?.postalAddress?.street)
    }

    @Test
    fun changeBankAccountChecksTheIban() {
        val viewModel = viewModel<ChangeBankAccountViewModel>()
        viewModel.sepaAccepted.update(true)
        // well-formed, but its check digits don't match: the backend's IBAN check rejects it
        viewModel.ibanState.update("DE02 5001 0517 0648 4898 90")
        viewModel.changeBankAccount()
        JobTestApp.idleUntil { viewModel.ibanState.errorMessage.value != null }
        assertEquals(app.getString(R.string.bank_account_error_iban), viewModel.ibanState.errorMessage.value.toString())
        assertEquals("DE89370400440532013000", ibanOfCustomer())

        viewModel.ibanState.update("DE12 5001 0517 0648 4898 90")
        viewModel.changeBankAccount()
        JobTestApp.idleUntil { viewModel.navigation.value == NavigationState.Success }
        assertEquals("DE12500105170648489890", ibanOfCustomer())
    }

    @Test
    fun ibanRulesNameTheFault() {
        val viewModel = viewModel<ChangeBankAccountViewModel>()
        viewModel.sepaAccepted.update(true)
        for ((iban, message) in listOf("12345" to R.string.bank_account_error_iban,
            "AT61 1904 3002 3457 3201" to R.string.bank_account_error_foreign_iban,
            "DE12 5001 0517" to R.string.bank_account_error_iban, "DE12 5001 0517 0648 4898 90" to null)) {
            viewModel.ibanState.update(iban)
            assertEquals(iban, message == null, viewModel.validator.validate())
            assertEquals(iban, message?.let(app::getString), viewModel.ibanState.errorMessage.value?.toString())
            assertEquals(iban, message == R.string.bank_account_error_foreign_iban, viewModel.isForeignIban.value)
        }
    }

    private fun ibanOfCustomer() =
        customer().getAsJsonObject("paymentInformation").getAsJsonObject("bankAccount").get("iban").asString
}
