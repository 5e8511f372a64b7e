package de.talvovio.meincongstar.features.profile

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeModel
import de.talvovio.meincongstar.features.confirmationcode.ConfirmationCodeTarget
import de.talvovio.meincongstar.features.contactdata.AddressValidationReceiver
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel.NavigationEvent
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel.AddressSelectionEvent
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 14's jobs against the stand-in backend: the profile from the app's start (tab Profil);
 * changing the bank account on its screen (Profil, the payment card);
 * changing the contact data with the address check through its view models.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {

    @get:Rule
    val compose = AppScreens.composeRule()

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppScreens.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T =
        DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>(), false,
            mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle(mapOf(*args))))

    private fun customer() = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")

    /** The view model tests: logged in, the postpaid contract selected. */
    private fun loggedIn() {
        JobTestApp.login()
        runBlocking { DependencyInjector.root.unresolved<SelectedContractRepository>().selectContract("C-POST-1") }
    }

    @Test
    fun profileShowsTheCustomerAndPaymentData() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Profil")
        screen.until { AppScreens.route(activity) == "profile" && screen.shows("payment info redacted iban value") }
        assertEquals("Max Mustermann", screen.text("customer name value"))
        assertEquals("max.mustermann@example.org", screen.text("customer email address value"))
        // the stand-in's IBAN, redacted but for its ends
        assertEquals(ibanOfCustomer().replace(Regex("(?<=..)\\d(?=.{4})"), "•"), screen.text("payment info redacted iban value"))
    }

    @Test
    fun changeContactDataChecksTheAddressAndOffersProposals() {
        loggedIn()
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
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Profil")
        screen.click("payment info redacted iban value")
        screen.until { AppScreens.route(activity) == "change_bank_account" && activity.findViewById<View>(R.id.change_bank_account_iban_value) != null }
        val iban = activity.findViewById<EditText>(R.id.change_bank_account_iban_value)
        val toolbar = activity.findViewById<Toolbar>(R.id.change_bank_account_toolbar)
        AppScreens.tap(activity.findViewById(R.id.change_bank_account_terms_accept_sepa))
        // well-formed, but its check digits don't match: the backend's IBAN check rejects it
        iban.setText("DE02 5001 0517 0648 4898 90")
        screen.until { toolbar.menu.performIdentifierAction(R.id.action_edit_bank_account_done, 0) }
        screen.until { iban.error?.toString() == app.getString(R.string.bank_account_error_iban) }
        assertEquals("DE89370400440532013000", ibanOfCustomer())

        iban.setText("DE12 5001 0517 0648 4898 90")
        toolbar.menu.performIdentifierAction(R.id.action_edit_bank_account_done, 0)
        screen.until { AppScreens.route(activity) == "profile" }
        assertEquals("DE12500105170648489890", ibanOfCustomer())
    }

    @Test
    fun ibanRulesNameTheFault() {
        loggedIn()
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
