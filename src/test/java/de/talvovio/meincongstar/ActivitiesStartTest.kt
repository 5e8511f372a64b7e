/*
 * Logs in once to the dashboard, then reads the activities declared in the app's package info and
 * starts each one through AppScreens.start. Each gets an intent whose extras putCallerExtras picks
 * by the Activity's simple name. A start that throws doesn't end the loop: its class name is
 * collected and its stack trace printed. AppScreens.closeAll ends the started screens before the
 * next one, and a single assertion at the end reports every failed Activity together.
 */
package de.talvovio.meincongstar

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import de.talvovio.meincongstar.features.messageboard.Message
import de.talvovio.meincongstar.features.options.checkout.CheckoutData
import de.talvovio.meincongstar.features.winback.WinBackActivity
import de.talvovio.meincongstar.shared.database.DataPass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

/**
 * Every Activity the manifest declares starts, logged in with a contract chosen, with the extras
 * its caller puts into the intent (the stand-in's point-of-sale card; the tariff change's screens
 * take the data their previous screen built, ChangeTariffJobTest starts them from there).
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesStartTest : AppScreenTest() {

    /**
     * These objects are put into more than one intent below, so the screens of the SIM and
     * customer flows receive the same product and customer.
     */
    private val msisdn = MSISDN("0157", "87654321")
    private val product = POSCardProductInfo(productId = "P-PRE-M", productName = "Prepaid Allnet M", totalCharge = 10f)
    private val customer = CreateCustomerData(Salutation.FEMALE, "Erika", "Musterfrau", LocalDate.of(1990, 5, 1), "Domkloster", "4", "50667",
        city = "Köln", email = "erika@example.org", msisdn = msisdn, puk = "87654321", username = "erika.m", password = "Winter2024!", productId = "P-PRE-M")
    private val address = AddressProposal(street = "Domkloster", houseNumber = "4", zip = "50667", city = "Köln")

    /** The extras each caller puts into its intent, by the started Activity's simple name. */
    private fun Intent.putCallerExtras(name: String) = when (name) {
        "AddPosSimCardActivity" -> { putExtra("EXTRA_ADD_POS_MSISDN", "015787654321"); putExtra("EXTRA_ADD_POS_PUK", "87654321")
            // Here the MSISDN goes in as a string, while the tutorial and customer screens below
            // get the MSISDN object under the same key.
            putExtra("EXTRA_ADD_POS_PRODUCT_ID", "P-PRE-M"); putExtra("EXTRA_ADD_POS_FORWARD_TO_WEB_WITH_MNP_URL", ""); putExtra("EXTRA_ADD_POS_FORWARD_TO_WEB_URL", "")
            putExtra("EXTRA_PRODUCT_INFO", product) }
        "AddSimCardTutorialActivity" -> { putExtra("EXTRA_ADD_POS_MSISDN", msisdn); putExtra("EXTRA_ADD_POS_PUK", "87654321")
            putExtra("EXTRA_ADD_POS_PRODUCT_ID", "P-PRE-M"); putExtra("EXTRA_PRODUCT_INFO", product) }
        "CreateCustomerActivity" -> { putExtra("EXTRA_ADD_POS_MSISDN", msisdn); putExtra("EXTRA_ADD_POS_PUK", "87654321")
            putExtra("EXTRA_ADD_POS_PRODUCT_ID", "P-PRE-M"); putExtra("EXTRA_PRODUCT_INFO", product) }
        "CreateLoginActivity" -> { putExtra("extra create customer data", customer); putExtra("EXTRA_PRODUCT_INFO", product) }
        "AddSimCardConfirmActivity" -> { putExtra("extra create customer data", customer); putExtra("EXTRA_PRODUCT_INFO", product) }
        "StartLegitimationActivity" -> { putExtra("start legitimation extra data", CreateCustomerResponse("A-1", "https://www.example.org/ident", "ID-1")) }
        "SelectAddressActivity" -> { putExtra("intent_extra_original_address", address); putParcelableArrayListExtra("intent_extra_proposed_addresses", arrayListOf(address)) }
        "DataPassCheckoutActivity" -> { putExtra("extra data pass", DataPass(id = "DP-1", title = "Tagespass")) }
        "ContractDetailsActivity" -> { putExtra("contract id", "C-PRE-1"); putExtra("trigger update", true) }
        "ConfirmOrderActivity" -> { putExtra("checkoutData", CheckoutData(totalPrice = 3f)) }
        "ResetPasswordSecondStepActivity" -> { putExtra("RESET_PASSWORD_EXTRA_MSISDN", "015712345678") }
        "ResetPasswordThirdStepActivity" -> { putExtra("RESET_PASSWORD_EXTRA_MSISDN", "015712345678"); putExtra("RESET_PASSWORD_EXTRA_CONFIRMATION_CODE", "123456") }
        "MessageBoardDetailActivity" -> { putExtra("MESSAGE_EXTRA_DATA", Message("Neu", "Für dich", "Text", null, null, null, null)) }
        "WinBackActivity" -> putExtras(WinBackActivity.newIntent(RuntimeEnvironment.getApplication(), "0160 99988877", LocalDate.of(2026, 3, 31), "022155554444"))
        else -> this
    }

    @Test
    fun everyActivityStarts() {
        // Starting on the dashboard first gives every screen started afterwards a session and a
        // selected contract; its controller is registered too, so the first closeAll also ends it.
        AppScreens.startOnDashboard()
        val app = RuntimeEnvironment.getApplication()
        // GET_ACTIVITIES is needed for the activities array to be filled; the !! fails the test at
        // once if it comes back null.
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val failed = mutableListOf<String>()
        for (info in activities) {
            // asSubclass runs outside the try, so a declared name that isn't an Activity ends the
            // whole test instead of being collected.
            val type = Class.forName(info.name).asSubclass(Activity::class.java)
            // With the prefix check and its one exception, ChangeTariffInProgressActivity is the
            // only ChangeTariff screen started here.
            if (type.simpleName.startsWith("ChangeTariff") && type.simpleName != "ChangeTariffInProgressActivity") continue
            // Names without a case in putCallerExtras fall to the else branch, leaving an intent
            // with only its component.
            val intent = Intent(app, type).apply { putCallerExtras(type.simpleName) }
            // Throwable rather than Exception, so errors thrown during setup, such as failed
            // checks, are recorded as well.
            try {
                AppScreens.start(type, intent)
            } catch (e: Throwable) {
                failed += info.name
                e.printStackTrace()
            }
            // Runs after every start, failed or not, so screens left open by one start can't keep
            // Compose busy during the next.
            AppScreens.closeAll()
        }
        // Comparing against an empty list makes the failure message print all the failed class
        // names at once.
        assertEquals(emptyList<String>(), failed)
    }
}
