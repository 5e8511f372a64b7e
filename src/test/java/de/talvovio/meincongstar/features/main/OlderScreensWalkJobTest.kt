package de.talvovio.meincongstar.features.main

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.tabs.TabLayout
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.features.bankaccount.BankAccountActivity
import de.talvovio.meincongstar.features.bills.BillPdfActivity
import de.talvovio.meincongstar.features.bills.BillsActivity
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountActivity
import de.talvovio.meincongstar.features.changepassword.ChangePasswordActivity
import de.talvovio.meincongstar.features.changetariff.ChangeTariffActivity
import de.talvovio.meincongstar.features.contracts.ContractDetailsActivity
import de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.customerdata.CustomerDataActivity
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity
import de.talvovio.meincongstar.features.legipin.LegiPinActivity
import de.talvovio.meincongstar.features.login.LoginActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.options.OptionsActivity
import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity
import de.talvovio.meincongstar.features.options.classic.BookedOptionDetailActivity
import de.talvovio.meincongstar.features.pinpuks.PinPuksActivity
import de.talvovio.meincongstar.features.settings.SettingsActivity
import de.talvovio.meincongstar.features.reauthentication.ReauthenticationActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmActivity
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitActivity
import de.talvovio.meincongstar.features.topup.success.TopUpSuccessActivity
import de.talvovio.meincongstar.features.whatsnew.WhatsNewModel
import de.talvovio.meincongstar.features.whatsnew.createWhatsNewDialog
import de.talvovio.meincongstar.shared.database.WipeDataModel
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The older screens' flow as the running app opens it (AuthModel.openLogin): LoginActivity, the
 * stand-in's contracts on ContractsActivity, the older overview, and the drawer's screens with
 * their data: the overview's data consumption, the customer data, the bills and a bill's PDF
 * screen, PIN and PUK, a top-up by direct debit, options and an option booked (its detail screen, its cancellation), service; the password asked again
 * (ReauthenticationActivity) on the Legi-PIN's call, and a new Legi-PIN saved; a changed password, settings, the
 * contracts (the post-paid one's overview and tariff change), logout and the new password's login; a
 * mixer contract's current mix on the overview, changed on the options' mixer and confirmed on
 * ConfirmOrderActivity; the bank account change's mistakes under its IBAN field, and a good IBAN then shown
 * with its mandate reference and BIC; the Legi-PIN of a customer
 * whose data is locked (the mixer's customer) says why and offers the contact page.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensWalkJobTest : AppScreenTest() {

    companion object {
        /** The mixer contract's customer has its customer data locked. */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            seed.getAsJsonObject("customers").getAsJsonObject("2000001").getAsJsonObject("customer")
                .getAsJsonObject("locks").addProperty("customerData", true)
            restartBackend(seed)
        }
    }

    /** Starts the screen that [from] started, as the system does, once it is [type]. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        AppScreens.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return AppScreens.start(type, intent).get()
    }

    private fun showsText(activity: Activity, text: String) =
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, text) != null }

    private fun tapText(activity: Activity, text: String) {
        showsText(activity, text)
        AppScreens.tap(AppScreens.findText(activity.window.decorView, text)!!)
    }

    private fun <T : Activity> drawer(overview: MainActivity, item: Int, type: Class<T>): T {
        overview.findViewById<NavigationView>(R.id.main_drawer).menu.performIdentifierAction(item, 0)
        return next(overview, type)
    }

    private fun prepaidBalance(): Double = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001")
        .getAsJsonObject("contracts").getAsJsonObject("C-PRE-1").getAsJsonObject("balance")
        .getAsJsonObject("prepaid").get("balance").asDouble

    /** The running app's AuthModel.openLogin, a seeded user's login: the older contracts screen. */
    private fun contracts(user: String = "max.mustermann"): ContractsActivity {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val app = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(app) == "login" }
        DependencyInjector.root.unresolved<AuthModel>().openLogin()
        val login = next(app, LoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_username_text).setText(user)
        login.findViewById<EditText>(R.id.login_password_text).setText("Sommer2024!")
        tapText(login, "Anmelden")
        return next(login, ContractsActivity::class.java)
    }

    /**
     * The older overview's what's-new dialog, made as the overview's presenter makes it (in this build
     * its flavor's WhatsNewModel says not to show it): its title's text, inside the dialog's padding.
     */
    @Test
    fun whatsNewDialogShowsItsText() {
        val contracts = contracts("mia.mix") // the other user's password may have been changed by the walk
        tapText(contracts, "Allnet Mixer")
        val overview = next(contracts, MainActivity::class.java)
        val dialog = createWhatsNewDialog(overview, DependencyInjector.root.unresolved<WhatsNewModel>().deepLink,
            DependencyInjector.root.unresolved<CustomFontProvider>()) {}.also { it.show() }
        shadowOf(Looper.getMainLooper()).idle()
        val title = dialog.findViewById<TextView>(R.id.whats_new_title)
        assertEquals(overview.getString(R.string.whats_new_title), title.text.toString())
        val at = IntArray(2).also { title.getLocationInWindow(it) }
        assertTrue(at[0] > 0 && at[1] > 0 && at[0] + title.width < dialog.window!!.decorView.width)
    }

    @Test
    fun loginContractOverviewAndDrawer() {
        val contracts = contracts()
        tapText(contracts, "Prepaid Smart")
        val overview = next(contracts, MainActivity::class.java)
        // the network, as a phone reports it to the app's connection callbacks: the overview loads
        // the contract's data consumption
        val connectivity = overview.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val consumption = overview.findViewById<ViewGroup>(R.id.data_consumption_view).getChildAt(0) as TextView
        AppScreens.idleUntil { consumption.text.startsWith("Datenvolumen\nPrepaid Smart\n") }
        showsText(overview, "12,50") // the stand-in's prepaid balance

        val myData = drawer(overview, R.id.drawer_item_my_data, MyDataActivity::class.java)
        assertEquals("Meine Daten", myData.supportActionBar!!.title) // the screen's own title, not the app's name
        tapText(myData, "Persönliche Daten")
        val customerData = next(myData, CustomerDataActivity::class.java)
        showsText(customerData, "max.mustermann@example.org")
        showsText(customerData, "Ändern") // the toolbar's edit action shows its word
        tapText(myData, "PIN und PUK")
        showsText(next(myData, PinPuksActivity::class.java), "12345678")
        tapText(myData, "Einzelverbindungsnachweis")
        assertEquals("Einzelverbindungsnachweise", next(myData, BillsActivity::class.java).supportActionBar!!.title)

        val bills = drawer(overview, R.id.drawer_item_bills, BillsActivity::class.java)
        AppScreens.idleUntil { bills.findViewById<RecyclerView>(R.id.bills_recycler_view).childCount == 2 }
        AppScreens.tap(bills.findViewById<RecyclerView>(R.id.bills_recycler_view).getChildAt(0))
        val pdf = next(bills, BillPdfActivity::class.java)
        assertEquals("B-2025-03", pdf.viewModel.bills.value!![0].id)
        AppScreens.idleUntil { pdf.viewModel.pdfFile.value != null } // the first tab's bill downloaded
        // its share icon tinted to read on the dark toolbar, as the white back arrow beside it
        val toolbar = pdf.findViewById<Toolbar>(R.id.toolbar)
        val share = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ActionMenuView>().single().getChildAt(0)
        val bar = (toolbar.background as ColorDrawable).color
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(MaterialColors.getColor(share, androidx.appcompat.R.attr.colorControlNormal), bar), bar) >= 3.0)

        // Guthaben aufladen: the balance row, an amount, the confirmation; the stand-in raises the balance
        val topUp = drawer(overview, R.id.drawer_item_topup, TopUpActivity::class.java)
        val start = prepaidBalance()
        AppScreens.tap(topUp.findViewById<View>(R.id.top_up_prepaid_balance).parent as View)
        val amounts = next(topUp, TopUpDirectDebitActivity::class.java)
        AppScreens.tap(amounts.findViewById(R.id.top_up_direct_debit_fifteen))
        val confirm = next(amounts, TopUpConfirmActivity::class.java)
        AppScreens.idleUntil { confirm.findViewById<TextView>(R.id.confirm_topup_iban).text.isNotEmpty() }
        assertEquals("Dein Konto wird mit 15 € belastet.", confirm.findViewById<TextView>(R.id.confirm_topup_info).text.toString())
        AppScreens.tap(confirm.findViewById(R.id.confirm_topup_button))
        next(confirm, TopUpSuccessActivity::class.java)
        assertEquals(start + 15.0, prepaidBalance(), 0.001)

        // Optionen: the stand-in's option groups as tabs; an option booked on its confirmation (the
        // stand-in holds it) is listed among the booked ones of the reloaded screen
        val options = drawer(overview, R.id.drawer_item_options, OptionsActivity::class.java)
        AppScreens.idleUntil { options.findViewById<TabLayout>(R.id.options_tab_layout).tabCount > 1 } // loaded in the background
        options.findViewById<TabLayout>(R.id.options_tab_layout).getTabAt(1)!!.select() // Daten
        tapText(options, "Daten-Option 2 GB")
        val order = next(options, ConfirmOrderActivity::class.java)
        AppScreens.tap(order.findViewById(R.id.confirm_order_agb_checkbox))
        AppScreens.tap(order.findViewById(R.id.confirm_order_withdrawal_checkbox))
        AppScreens.tap(order.findViewById(R.id.confirm_order_button))
        val reloaded = next(order, OptionsActivity::class.java)
        AppScreens.idleUntil { reloaded.findViewById<TextView>(R.id.booked_option_name)?.text == "Daten-Option 2 GB" }
        // the booked option's detail screen; its cancellation confirmed, the stand-in drops it
        AppScreens.tap(reloaded.findViewById(R.id.booked_option_name))
        val booked = next(reloaded, BookedOptionDetailActivity::class.java)
        AppScreens.idleUntil { booked.findViewById<TextView>(R.id.booked_option_detail_option_name).text == "Daten-Option 2 GB" }
        AppScreens.tap(booked.findViewById(R.id.booked_option_detail_cancel_button))
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreens.idleUntil { "O-DATA-2" !in bookedOptions("1000001", "C-PRE-1") }
        showsText(drawer(overview, R.id.drawer_item_service, ServiceActivity::class.java), "Hotline anrufen")

        // The stand-in asks for the password again: the Legi-PIN's call opens ReauthenticationActivity,
        // a wrong password gets the app's message, the right one repeats the call; a new PIN saved is shown.
        backend.demandReauthentication()
        tapText(myData, "Legi-PIN")
        val legiPin = next(myData, LegiPinActivity::class.java)
        assertEquals("Legi-PIN", legiPin.supportActionBar!!.title)
        val reauthentication = next(legiPin, ReauthenticationActivity::class.java)
        val password = reauthentication.findViewById<EditText>(R.id.reauthenticate_password)
        password.setText("falsch")
        AppScreens.tap(reauthentication.findViewById(R.id.reauthenticate_confirm_button))
        val passwordLayout = password.parent.parent as TextInputLayout
        AppScreens.idleUntil { passwordLayout.error?.toString() == reauthentication.getString(R.string.reauthentication_failed) }
        password.setText("Sommer2024!")
        AppScreens.tap(reauthentication.findViewById(R.id.reauthenticate_confirm_button))
        AppScreens.idleUntil { reauthentication.isFinishing }
        showsText(legiPin, "4711")
        showsText(legiPin, "Ändern") // the toolbar's edit action shows its word
        shadowOf(legiPin).clickMenuItem(R.id.action_edit_legi_pin)
        val input = legiPin.findViewById<EditText>(R.id.legi_pin_edit_text)
        assertTrue(input.isShown)
        input.setText("2580")
        shadowOf(legiPin).clickMenuItem(R.id.action_done_legi_pin)
        showsText(legiPin, "2580")

        // Passwort ändern: the logged-in user's name shown, the change accepted, the new password logs in
        tapText(myData, "Passwort ändern")
        val change = next(myData, ChangePasswordActivity::class.java)
        showsText(change, "max.mustermann")
        change.findViewById<EditText>(R.id.change_password_edit_text_old_password).setText("Sommer2024!")
        change.findViewById<EditText>(R.id.change_password_edit_text_new_password).setText("Winterzeit2025!")
        change.findViewById<EditText>(R.id.change_password_edit_text_new_password_repetition).setText("Winterzeit2025!")
        AppScreens.tap(change.findViewById(R.id.change_password_submit_button))
        AppScreens.idleUntil { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)

        val settings = drawer(overview, R.id.drawer_item_settings, SettingsActivity::class.java)
        showsText(settings, "Angemeldet bleiben")
        assertEquals("Einstellungen", settings.supportActionBar!!.title)
        drawer(overview, R.id.drawer_item_consumption, MainActivity::class.java)

        // Verträge: the post-paid contract's overview (the stand-in's older load gives its booked
        // options with their status codes) and its tariff change with the stand-in's tariffs; logout
        val others = drawer(overview, R.id.drawer_item_contracts, ContractsActivity::class.java)
        tapText(others, "Allnet Flat M")
        val postPaid = next(others, MainActivity::class.java)
        val postPaidConsumption = postPaid.findViewById<ViewGroup>(R.id.data_consumption_view).getChildAt(0) as TextView
        AppScreens.idleUntil { postPaidConsumption.text.endsWith("/ 14305 MB") }
        AppScreens.idleUntil { AppScreens.findText(postPaid.window.decorView, "Guthaben") == null } // no prepaid balance
        val changeTariff = drawer(postPaid, R.id.drawer_item_change_tariff, ChangeTariffActivity::class.java)
        showsText(changeTariff, "Allnet Flat L")
        assertEquals("Tarifwechsel", changeTariff.supportActionBar!!.title)
        drawer(postPaid, R.id.drawer_item_logout, LoginActivity::class.java)
        assertFalse(DependencyInjector.root.unresolved<AuthModel>().hasAccessToken())
        JobTestApp.login(password = "Winterzeit2025!")
    }

    /** A contract's details, the activation refused as not authorized: the dialog's "Abmelden" logs out to the login. */
    @Test
    fun notAuthorizedActivationLogsOut() {
        val contracts = contracts()
        val details = AppScreens.start(ContractDetailsActivity::class.java,
            Intent(contracts, ContractDetailsActivity::class.java).putExtra("contract id", "C-PRE-1")).get()
        details.viewModel.activationError.value = ContractDetailsViewModel.ActivationError.NOT_AUTHORIZED
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreens.idleUntil { !DependencyInjector.root.unresolved<AuthModel>().hasAccessToken() }
        AppScreens.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }

    /** PIN and PUK that the stand-in refuses to read: the screen asks to try again, with no empty list. */
    @Test
    fun pinPukLoadErrorAsksAgain() {
        contracts("mia.mix") // the other user's password may have been changed by the walk
        DependencyInjector.root.unresolved<AuthModel>().saveCustomerId("1000009") // no customer of this login
        AppScreens.start(PinPuksActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PinPuksActivity::class.java)).get()
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    /** After the logout's wipe the older screens read no options (the next login loads them anew). */
    @Test
    fun optionsReadEmptyAfterTheLogoutsWipe() {
        DependencyInjector.root.unresolved<WipeDataModel>().wipeOnLogout()
        assertEquals(emptyList<Any>(), DependencyInjector.root.unresolved<CustomerModel>().getAvailableOptions(null))
    }

    /** The booked options' ids of a contract of the stand-in. */
    private fun bookedOptions(customer: String, contract: String): List<String> = backend.snapshot().getAsJsonObject("customers").getAsJsonObject(customer)
        .getAsJsonObject("contracts").getAsJsonObject(contract).getAsJsonArray("optionGroups")
        .flatMap { it.asJsonObject.getAsJsonArray("bookedOptions") }.map { it.asJsonObject.get("optionId").asString }

    /** The booked mix of the stand-in's mixer contract, per group the booked option's id. */
    private fun bookedMix(): List<String> = bookedOptions("2000001", "C-MIX-1")

    @Test
    fun mixerContractChangesItsMix() {
        val contracts = contracts("mia.mix")
        tapText(contracts, "Allnet Mixer")
        val overview = next(contracts, MainActivity::class.java)
        // the current mix on the overview: the stand-in's booked options
        showsText(overview, "1 GB")
        showsText(overview, "100 Min.")

        // Optionen: the mixer's data bar moved to 3 GB (of no option, 1, 3 and 5 GB), on to the order's confirmation
        val options = drawer(overview, R.id.drawer_item_options, OptionsActivity::class.java)
        val bars = options.findViewById<View>(R.id.mixer_bars_data)
        AppScreens.idleUntil { bars.isShown && bars.width > 0 }
        val seekBar = (bars.findViewById<ViewGroup>(R.id.mixer_bar_seek_bar)).getChildAt(0)
        val x = seekBar.width * 2f / 3
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seekBar.height / 2f, 0))
        }
        val button = options.findViewById<View>(R.id.continue_order_button)
        AppScreens.idleUntil { button.isShown && button.isEnabled }
        AppScreens.tap(button)
        val confirm = next(options, ConfirmOrderActivity::class.java)
        showsText(confirm, "3 GB")
        showsText(confirm, "Gesamtpreis: monatlich") // the post-paid mix's total price
        AppScreens.tap(confirm.findViewById(R.id.confirm_order_agb_checkbox))
        AppScreens.tap(confirm.findViewById(R.id.confirm_order_withdrawal_checkbox))
        AppScreens.tap(confirm.findViewById(R.id.confirm_order_button))
        next(confirm, OptionsActivity::class.java)
        assertEquals(listOf("M-TEL-100", "M-SMS-100", "M-DATA-3"), bookedMix())
        showsText(overview, "3 GB") // the overview's mix after the reload
    }

    /** The bank account change (no screen sends to it; started as its intent reads nothing): each mistake's message under the IBAN field; a good IBAN then shown with the mandate reference (BankAccountActivity) and its BIC (the top-up confirmation). */
    @Test
    fun bankAccountChangeShowsItsMistakes() {
        val contracts = contracts()
        val bank = AppScreens.start(ChangeBankAccountActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChangeBankAccountActivity::class.java)).get()
        val iban = bank.findViewById<EditText>(R.id.change_bank_account_iban_value)
        fun submit(text: String): String? {
            iban.setText(text)
            shadowOf(bank).clickMenuItem(R.id.action_edit_bank_account_done)
            return (iban.parent.parent as TextInputLayout).error?.toString()
        }
        assertEquals(bank.getString(R.string.bank_account_error_iban), submit(""))
        showsText(bank, bank.getString(R.string.bank_account_accept_sepa_rating)) // under the mandate not given
        assertEquals(bank.getString(R.string.bank_account_error_iban), submit("DE12"))
        assertEquals(bank.getString(R.string.bank_account_error_foreign_iban), submit("AT611904300234573201"))
        // its "Ausländische IBAN verwenden" row in line with the IBAN field
        val foreign = bank.findViewById<View>(R.id.change_bank_account_foreign_iban)
        AppScreens.idleUntil { foreign.isShown && foreign.width > 0 }
        assertEquals((iban.parent.parent as View).left, foreign.left)
        AppScreens.tap(bank.findViewById(R.id.change_bank_account_terms_accept_sepa))
        submit("DE09 2005 0550 1287 3055 92") // the stand-in refuses the wrong check digit
        AppScreens.idleUntil { (iban.parent.parent as TextInputLayout).error?.toString() == "Ungültige IBAN" }
        // a good IBAN: the payment then shows it with its BIC and the mandate reference
        submit("DE02 1203 0000 0000 2020 51")
        AppScreens.idleUntil { bank.isFinishing }
        tapText(contracts, "Prepaid Smart")
        val overview = next(contracts, MainActivity::class.java)
        val payment = AppScreens.start(BankAccountActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BankAccountActivity::class.java)).get()
        showsText(payment, "DE02120300000000202051")
        val mandate = payment.findViewById<TextView>(R.id.bank_account_mandate_id_value)
        assertTrue(mandate.isShown && mandate.text.isNotEmpty())
        // titles bold, titles and values inside the customer data page's padding
        assertTrue(listOf(R.id.bank_account_holder_title, R.id.bank_account_iban_title, R.id.bank_account_mandate_id_title)
            .all { payment.findViewById<TextView>(it).typeface.style == Typeface.BOLD })
        val info = payment.findViewById<TextView>(R.id.bank_account_info_text)
        val at = IntArray(2).also { info.getLocationInWindow(it) }
        assertTrue(at[0] > 0 && at[0] + info.width < payment.window.decorView.width)
        val topUp = drawer(overview, R.id.drawer_item_topup, TopUpActivity::class.java)
        AppScreens.tap(topUp.findViewById<View>(R.id.top_up_prepaid_balance).parent as View)
        val amounts = next(topUp, TopUpDirectDebitActivity::class.java)
        AppScreens.tap(amounts.findViewById(R.id.top_up_direct_debit_fifteen))
        val confirm = next(amounts, TopUpConfirmActivity::class.java)
        AppScreens.idleUntil { confirm.findViewById<TextView>(R.id.confirm_topup_iban).text.isNotEmpty() }
        assertEquals("DE02120300000000202051", confirm.findViewById<TextView>(R.id.confirm_topup_iban).text.toString().replace(" ", ""))
        // the new IBAN's BIC (the stand-in's for bank code 1203...), not the former account's
        assertEquals("BANK1203XXX", confirm.findViewById<TextView>(R.id.confirm_topup_bic).text.toString())
    }

    @Test
    fun lockedDataLegiPinSaysWhyAndOffersTheContact() {
        val contracts = contracts("mia.mix")
        tapText(contracts, "Allnet Mixer")
        val overview = next(contracts, MainActivity::class.java)
        val myData = drawer(overview, R.id.drawer_item_my_data, MyDataActivity::class.java)
        tapText(myData, "Legi-PIN")
        val legiPin = next(myData, LegiPinActivity::class.java)
        showsText(legiPin, legiPin.getString(R.string.profile_mail_verification_customer_locked_description))
        tapText(legiPin, legiPin.getString(R.string.talvovio_contact_button))
        shadowOf(Looper.getMainLooper()).idle() // the tap's debounce ends on the main looper, as after any tap
        assertEquals(legiPin.getString(R.string.contact_url), shadowOf(legiPin).nextStartedActivity.dataString)
    }
}
