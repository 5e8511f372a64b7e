package de.talvovio.meincongstar.features.profile

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.ContactDataBindingBase
import obfuscated.DependencyInjector
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs against the stand-in backend: the profile from the app's start (tab Profil);
 * changing the bank account on its screen (Profil, the payment card);
 * changing the contact data on its screen (Profil, the contact data card, the confirmation code)
 * with the address check and the choice among its proposals.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : AppScreenTest() {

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
        assertTrue(secure(activity)) // no screenshot of the customer's data while it shows
        // the stand-in's IBAN, redacted but for its ends
        assertEquals(ibanOfCustomer().replace(Regex("(?<=..)\\d(?=.{4})"), "•"), screen.text("payment info redacted iban value"))
    }

    private fun secure(activity: MainActivity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** Tab Profil, the contact data card: it asks for a confirmation code first. */
    private fun toConfirmationCode(activity: MainActivity, screen: ComposeSteps) {
        screen.click("test tag tab Profil")
        screen.click("customer address value")
        screen.click("request confirmation code button")
        screen.until { AppScreens.route(activity) == "validate_confirmation_code" && screen.shows("validate confirmation code input") }
    }

    /** Tab Profil, the contact data card, the confirmation code ([beforeSubmit] before it is sent): the form showing [street]. */
    private fun openContactDataForm(activity: MainActivity, screen: ComposeSteps, street: String?, beforeSubmit: () -> Unit = {}): ContactDataBindingBase {
        toConfirmationCode(activity, screen)
        compose.onNodeWithTag("validate confirmation code input", useUnmergedTree = true).performTextInput(backend.lastConfirmationCode())
        beforeSubmit()
        screen.click("validate confirmation code submit")
        screen.until { AppScreens.route(activity) == "change_contact_data" && activity.findViewById<View>(R.id.change_contact_data_toolbar) != null }
        val form = DataBindingUtil.findBinding<ContactDataBindingBase>(activity.findViewById(R.id.change_contact_data_toolbar))!!
        if (street != null) screen.until { form.streetText.text.toString() == street }
        return form
    }

    @Test
    fun changeContactDataChecksTheAddressAndSavesTheChosenOne() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        var form = openContactDataForm(activity, screen, "Musterstraße")
        assertTrue(secure(activity))

        // a street the address check does not know: its proposals for the zip and city
        form.streetText.setText("Domplatz")
        screen.until { form.changeContactDataToolbar.menu.findItem(R.id.action_edit_contact_data_done) != null }
        form.changeContactDataToolbar.menu.performIdentifierAction(R.id.action_edit_contact_data_done, 0)
        screen.until { AppScreens.route(activity) == "select_address" && AppScreens.findText(activity.window.decorView, "Domkloster 12") != null }
        assertEquals("Musterstraße", customer().getAsJsonObject("customer").getAsJsonObject("postalAddress").get("street").asString)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, "Domkloster 12")!!)
        screen.until { AppScreens.route(activity) == "profile" && screen.text("customer address value").orEmpty().contains("Domkloster 12") }
        assertEquals("Domkloster", customer().getAsJsonObject("customer").getAsJsonObject("postalAddress").get("street").asString)

        // a known street typed in lower case: the check resolves it, and its spelling is saved
        form = openContactDataForm(activity, screen, "Domkloster")
        form.streetText.setText("hohe straße")
        form.changeContactDataToolbar.menu.performIdentifierAction(R.id.action_edit_contact_data_done, 0)
        screen.until { AppScreens.route(activity) == "profile" && screen.text("customer address value").orEmpty().contains("traße 12") }
        assertEquals("Hohe Straße", customer().getAsJsonObject("customer").getAsJsonObject("postalAddress").get("street").asString)
    }

    @Test
    fun confirmationCodeArrivesBySms() {
        val controller = AppScreens.startOnDashboard()
        val activity = controller.get()
        val screen = ComposeSteps(compose)
        toConfirmationCode(activity, screen)
        // the user looks at the SMS in another app and comes back
        controller.pause().stop()
        controller.restart().resume()
        // Play services' SMS Retriever hands the SMS on; its code fills the input
        val code = backend.lastConfirmationCode()
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Dein Code #${code.take(3)} ${code.drop(3)} ist 10 Minuten gültig."),
            "com.google.android.gms.auth.api.phone.permission.SEND")
        assertTrue(secure(activity)) // nor of the code
        screen.click("validate confirmation code submit")
        screen.until { AppScreens.route(activity) == "change_contact_data" }
    }

    /** The user copies the code from the SMS in another app and comes back: the clipboard's code fills the input. */
    @Test
    fun confirmationCodeIsTakenFromTheClipboardOnReturn() {
        val controller = AppScreens.startOnDashboard()
        val activity = controller.get()
        val screen = ComposeSteps(compose)
        toConfirmationCode(activity, screen)
        controller.pause().stop()
        activity.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("SMS", "Dein Bestätigungscode: ${backend.lastConfirmationCode()}"))
        controller.restart().resume()
        screen.click("validate confirmation code submit")
        screen.until { AppScreens.route(activity) == "change_contact_data" }
    }

    /** The customer can't be read as the form opens: a retry that fails asks again, one that works fills the form. */
    @Test
    fun contactDataLoadErrorAsksAgainUntilTheRetryWorks() {
        val activity = AppScreens.startOnDashboard().get()
        val store = DependencyInjector.root.unresolved<SystemDataStore>()
        val customerId = store.customerId.value
        fun retryOnTheError(first: () -> Unit = {}) {
            fun retry() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
                .map { it.getButton(AlertDialog.BUTTON_NEGATIVE) }.firstOrNull { it.text.toString() == app.getString(R.string.dialog_retry) }
            AppScreens.idleUntil { retry() != null }
            first()
            retry()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the stand-in refuses this login another customer's data
        val form = openContactDataForm(activity, ComposeSteps(compose), null) { store.customerId.value = "1000009" }
        retryOnTheError() // it fails again
        retryOnTheError { store.customerId.value = customerId }
        val street = customer().getAsJsonObject("customer").getAsJsonObject("postalAddress").get("street").asString
        AppScreens.idleUntil { form.streetText.text.toString() == street }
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
