package de.talvovio.meincongstar.features.orderstatus

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.JsonParser
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import obfuscated.DependencyInjector
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "order status" (route order_status_web_screen): on the contract list, a fixed-line
 * contract still being ordered opens its order status page in the app's web view.
 */
@RunWith(RobolectricTestRunner::class)
class OrderStatusJobTest : AppScreenTest() {

    companion object {
        /**
         * Both the seeded link and the URL the web view must load come from this constant, so the
         * final check depends on them staying equal.
         */
        private const val URL = "https://www.example.org/bestellstatus"

        /** The stand-in's customer with a fixed-line contract ordered and not yet active. */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            // Adds C-FIX-1 beside customer 1000001's existing contracts, with usable false and a
            // links.orderStatus url.
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts").add("C-FIX-1", JsonParser.parseString(
                """{ "summary": { "id": "C-FIX-1", "type": "FIXED", "canActivateSim": false, "contractNumber": "V-2003",
                   "product": { "id": "P-FIX", "title": "Festnetz Zuhause", "cluster": "FIXED", "type": "FIXED" },
                   "state": { "code": 0, "usable": false }, "links": { "orderStatus": { "url": "$URL" } }, "offerNewContract": false } }"""))
            restartBackend(seed)
        }
    }

    /**
     * Depth-first search of the view tree: the first WebView found, or null if there is none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theOrderedContractOpensItsOrderStatus() {
        // Set before login and launch so the app starts with these values in place.
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        DependencyInjector.root.unresolved<SystemDataStore>().selectedContractId.value = "-1"
        JobTestApp.login()
        val activity = AppScreens.launch().get()
        // findText returns null until the title is drawn; the `!!` in the next line relies on this
        // wait.
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, "Festnetz Zuhause") != null }
        AppScreens.tap(AppScreens.findText(activity.window.decorView, "Festnetz Zuhause")!!)
        val steps = ComposeSteps(compose)
        steps.until { AppScreens.route(activity) == "order_status_web_screen" && steps.shows("order_status_web_screen") }
        // The page opens with the app's own parameter for the back key.
        steps.until { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == "$URL?close_on_back=true" }
    }
}
