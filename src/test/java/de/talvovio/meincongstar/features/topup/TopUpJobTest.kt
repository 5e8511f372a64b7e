/*
 * Drives the prepaid top-up flows under Robolectric, each test starting MainActivity on the
 * "Prepaid Smart" dashboard and steering by route names. Balances are read straight from
 * BalanceRepository with caching off, so a before/after difference shows what the backend booked
 * rather than what a screen displays. Flows that leave MainActivity are followed by taking the
 * next started Intent from the Robolectric shadow, checking its component class and starting that
 * Activity by hand.
 */
package de.talvovio.meincongstar.features.topup

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeActivity
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import java.util.Locale
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The top-up jobs from the app's start on the prepaid contract's dashboard: the top-up route as
 * the app's top-up links open it (its "type" argument), then the screens it leads to, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpJobTest : AppScreenTest() {

    /**
     * Blocks on the suspending repository call; the two !! make a response without a prepaid
     * balance fail the test outright instead of yielding a wrong number, and noCache = true lets a
     * read after a top-up see the new value.
     */
    private fun prepaidBalance(): Double = runBlocking {
        DependencyInjector.root.unresolved<BalanceRepository>().getBalance(buildCacheControlHeader(noCache = true)).prepaidBalance!!.balance!!
    }

    /**
     * The "type" argument picks the branch the topup route takes; the returned activity has only
     * been asked to navigate, so callers must wait with idleUntil for the route they expect.
     */
    private fun openTopUp(type: String): MainActivity {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        activity.navController.navigateToPath("topup", Bundle().apply { putString("type", type) })
        return activity
    }

    @Test
    fun topUpByAmountByDirectDebit() {
        val activity = openTopUp("TOPUP_DIRECT_DEBIT")
        // Taken before any tap, so the later difference of 15.0 comes only from this top-up.
        val start = prepaidBalance()
        // The status poll (top-up/status) allows a top-up: the amounts to choose from.
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_direct_debit" }
        AppScreens.tap(activity.findViewById(R.id.top_up_direct_debit_fifteen))
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_confirm" }
        // the confirmation shows the amount in euros and the stand-in's bank account
        assertEquals("Dein Konto wird mit 15 € belastet.", activity.findViewById<TextView>(R.id.confirm_topup_info).text.toString())
        // Polled with idleUntil rather than asserted directly like the info line above.
        AppScreens.idleUntil { activity.findViewById<TextView>(R.id.confirm_topup_iban).text.toString() == "DE89370400440532013000" }
        // with the screen's margin, not at its left edge
        assertTrue(IntArray(2).also { activity.findViewById<TextView>(R.id.confirm_topup_info).getLocationInWindow(it) }[0] > 0)
        AppScreens.tap(activity.findViewById(R.id.confirm_topup_button))
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_success" }
        // The 0.001 tolerance absorbs floating-point error in the summed balance.
        assertEquals(start + 15.0, prepaidBalance(), 0.001)
        // the success screen closes by its X, not by a back arrow
        AppScreens.idleUntil { shadowOf(activity.findViewById<Toolbar>(R.id.topup_success_toolbar).navigationIcon).createdFromResId == R.drawable.ic_close_white }
    }

    @Test
    fun dashboardsTopUpButtonShowsTheBalanceAndLeadsToCashCodeAndAmounts() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        // The balance card's button opens route topup without a type: the balance, then the rows to choose.
        ComposeSteps(compose).click("prepaid balance book more button")
        // Without a "type" the route stays on topup itself.
        AppScreens.idleUntil { AppScreens.route(activity) == "topup" }
        val balance = activity.findViewById<TextView>(R.id.prepaid_balance_value)
        AppScreens.idleUntil { balance.isShown }
        // Two decimals with a German comma, e.g. a balance of 12.5 must read "12,50".
        assertEquals(String.format(Locale.GERMAN, "%.2f", prepaidBalance()), balance.text.toString())
        AppScreens.tap(activity.findViewById(R.id.top_up_cash_code_title))
        // The cash-code row starts a separate Activity instead of changing the route.
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Reading nextStartedActivity also removes that Intent from the shadow's queue.
        assertEquals(TopUpCashCodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // MainActivity is still on topup, so the balance row can be tapped next and leads to the
        // direct-debit amounts.
        AppScreens.idleUntil { AppScreens.route(activity) == "topup" }
        AppScreens.tap(balance)
        AppScreens.idleUntil { AppScreens.route(activity) == "topup_direct_debit" }
    }

    @Test
    fun comfortTopUpOpensTheProvidersPageInACustomTab() {
        // MULTISIM leads to ComfortTopUpActivity, started outside the navigation graph.
        val activity = openTopUp("MULTISIM")
        // A browser that serves Custom Tabs is installed.
        val packages = shadowOf(activity.packageManager)
        // Both registrations are needed: one browser package that handles plain http views, and a
        // CustomTabsService in that same package.
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        packages.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.example.browser"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.example.browser"; name = "Tabs" } })
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComfortTopUpActivity::class.java.name, started.component!!.className)
        val comfort = AppScreens.start(ComfortTopUpActivity::class.java, started).get()
        assertFalse(comfort.isFinishing)
        AppScreens.tap(AppScreens.findText(comfort.window.decorView, comfort.getString(R.string.comfort_topup_button))!!)
        val tab = shadowOf(comfort).nextStartedActivity
        assertEquals(comfort.getString(R.string.topup_alphacomm_url), tab.dataString)
        // The SESSION extra marks the Intent as a Custom Tabs launch rather than a plain browser
        // view.
        assertEquals(true, tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
