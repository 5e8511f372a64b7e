package de.talvovio.meincongstar.features.main

import android.app.Activity
import android.widget.EditText
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.features.bills.BillPdfActivity
import de.talvovio.meincongstar.features.bills.BillsActivity
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.customerdata.CustomerDataActivity
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity
import de.talvovio.meincongstar.features.login.LoginActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.options.OptionsActivity
import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity
import de.talvovio.meincongstar.features.pinpuks.PinPuksActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmActivity
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitActivity
import de.talvovio.meincongstar.features.topup.success.TopUpSuccessActivity
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The older screens' flow as the running app opens it (AuthModel.openLogin): LoginActivity, the
 * stand-in's contracts on ContractsActivity, the older overview, and the drawer's screens with
 * their data: the overview's data consumption, the customer data, the bills and a bill's PDF
 * screen, PIN and PUK, a top-up by direct debit, options and an option booked, service.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensWalkJobTest : AppScreenTest() {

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

    /** The running app's AuthModel.openLogin, the seeded user's login: the older contracts screen. */
    private fun contracts(): ContractsActivity {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val app = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(app) == "login" }
        DependencyInjector.root.unresolved<AuthModel>().openLogin()
        val login = next(app, LoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_username_text).setText("max.mustermann")
        login.findViewById<EditText>(R.id.login_password_text).setText("Sommer2024!")
        tapText(login, "Anmelden")
        return next(login, ContractsActivity::class.java)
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
        tapText(myData, "Persönliche Daten")
        showsText(next(myData, CustomerDataActivity::class.java), "max.mustermann@example.org")
        tapText(myData, "PIN und PUK")
        showsText(next(myData, PinPuksActivity::class.java), "12345678")

        val bills = drawer(overview, R.id.drawer_item_bills, BillsActivity::class.java)
        AppScreens.idleUntil { bills.findViewById<RecyclerView>(R.id.bills_recycler_view).childCount == 2 }
        AppScreens.tap(bills.findViewById<RecyclerView>(R.id.bills_recycler_view).getChildAt(0))
        val pdf = next(bills, BillPdfActivity::class.java)
        assertEquals("B-2025-03", pdf.viewModel.bills.value!![0].id)
        AppScreens.idleUntil { pdf.viewModel.pdfFile.value != null } // the first tab's bill downloaded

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
        options.findViewById<TabLayout>(R.id.options_tab_layout).getTabAt(1)!!.select() // Daten
        tapText(options, "Daten-Option 2 GB")
        val order = next(options, ConfirmOrderActivity::class.java)
        AppScreens.tap(order.dataBinding.termsSwitch)
        AppScreens.tap(order.dataBinding.optinSwitch)
        AppScreens.tap(order.dataBinding.cancelButton) // the order button
        val reloaded = next(order, OptionsActivity::class.java)
        AppScreens.idleUntil { reloaded.findViewById<TextView>(R.id.booked_option_name)?.text == "Daten-Option 2 GB" }
        showsText(drawer(overview, R.id.drawer_item_service, ServiceActivity::class.java), "Hotline anrufen")
    }
}
