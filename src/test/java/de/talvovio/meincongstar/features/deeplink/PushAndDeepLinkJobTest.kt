package de.talvovio.meincongstar.features.deeplink

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.push.fcm.AirshipFirebaseMessagingService
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.push.AirshipPushManager
import de.talvovio.meincongstar.core.util.deeplink.UnknownUniversalLinkException
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import obfuscated.ResolvedDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Push and deep links in the running app: a VIEW intent with a link, and a push that Airship's
 * FCM service receives, whose notification opens its link; MainActivity hands each link to
 * DeepLinkActivity, which turns it into the route MainActivity opens. Then the branches of the link
 * resolution.
 */
@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkJobTest : AppScreenTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    /** The route names (and the menu) a link resolves to, each with its arguments. */
    private fun routes(link: String) = DeepLinkActivity.resolve(Uri.parse(link), app.resources)

    private fun ResolvedDeepLink.names() = path.segments.map { it.name }

    @Before
    fun noSession() {
        // Each test starts the app anew: no session or contract is stored from an earlier one.
        val store = get<SystemDataStore>()
        store.loginAccessToken.value = null
        store.loginRefreshToken.value = null
        store.selectedContractId.value = "-1"
    }

    /** Hands [intent] to MainActivity, which forwards its link to DeepLinkActivity, which hands the route back. */
    private fun open(controller: ActivityController<MainActivity>, intent: Intent) {
        controller.newIntent(intent)
        val forwarded = shadowOf(app).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, forwarded.component!!.className)
        Robolectric.buildActivity(DeepLinkActivity::class.java, forwarded).create()
        controller.newIntent(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun viewIntentOpensItsScreen() {
        val controller = AppScreens.startOnDashboard()
        open(controller, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talvovio.de/myportal/postbox")))
        AppScreens.idleUntil { AppScreens.route(controller.get()) == "postbox_list" }
    }

    @Test
    fun pushShowsItsNotificationAndOpensItsDeepLink() {
        val controller = AppScreens.startOnDashboard()
        // The user allowed notifications (settings screen); the app's start set up Airship.
        get<SystemDataStore>().pushPermissionGranted.value = true
        get<AirshipPushManager>().initializeAirship(app)
        AppScreens.idleUntil { UAirship.isFlying() && UAirship.shared().pushManager.userNotificationsEnabled }

        val link = "talvovio://www.talvovio.de/?action=openView&type=preferences"
        val service = Robolectric.buildService(AirshipFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(
            "com.urbanairship.push.ALERT" to "Neue Einstellungen",
            "com.urbanairship.push.PUSH_ID" to "push-1",
            "com.urbanairship.actions" to """{"^d":"$link"}""",
        )).build())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Neue Einstellungen", shadowOf(notification).contentText)
        open(controller, shadowOf(notification.contentIntent).savedIntent)
        AppScreens.idleUntil { AppScreens.route(controller.get()) == "settings" }
    }

    @Test
    fun linksResolveToTheirRoutesAndUnknownOnesFallBack() {
        // A universal link of the web portal: the contract selection, then the tariff change.
        val change = routes("https://www.talvovio.de/myportal/meine-vertraege?service=direkt-tarifwechsel&contractId=C-POST-1")!!
        assertEquals("contract", change.menu)
        assertEquals(listOf("contracts", "start_product_change"), change.names())
        assertEquals("C-POST-1", change.path.segments[0].args.getString("DEEP_LINK_SUGGESTED_CONTRACT_ID"))
        // The app's own link with its own parser: the menu, the route and the arguments it reads.
        val own = routes("talvovio://www.talvovio.de/contract/start_product_change?planid=P-POST-L")!!
        assertEquals("contract", own.menu)
        assertEquals(listOf("start_product_change"), own.names())
        assertEquals("P-POST-L", own.path.segments.last().args.getString("productId"))
        val postbox = routes("https://www.talvovio.de/myportal/postbox")!!
        assertEquals("bills" to listOf("postbox_list"), postbox.menu to postbox.names())
        // The partner card page opens in the browser screen.
        val partner = routes("https://www.talvovio.de/myportal/angebote/partnerkarte")!!
        assertEquals(listOf("deep_link_browser"), partner.names())
        assertEquals("https://www.talvovio.de/myportal/angebote/partnerkarte", partner.path.segments[0].args.getString("UniversalLink"))
        // A push's view opens its menu and registered route; one with no screen here is refused as an unknown one.
        val push = { type: String -> routes("talvovio://www.talvovio.de/?action=openView&type=$type")?.let { it.menu to it.names() } }
        assertEquals("contract" to listOf("start_product_change"), push("productchange"))
        assertEquals("bills" to listOf("bills"), push("invoices"))
        assertEquals("profile" to listOf("profile"), push("mydata"))
        val registry = get<NavigationRegistry>()
        DeepLink.values().forEach { link -> push(link.name)?.second?.forEach { assertNotNull(it, registry.find(it)) } }
        assertNull(push("prolong_contract"))
        // A push for a view the app does not know opens nothing; an unknown web link is refused.
        assertNull(routes("talvovio://www.talvovio.de/?action=openView&type=unbekannt"))
        try {
            routes("https://www.talvovio.de/myportal/unbekannt")
            throw AssertionError("unknown link resolved")
        } catch (e: UnknownUniversalLinkException) {
        }
        // DeepLinkActivity opens MainActivity, which tells the user.
        Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talvovio.de/myportal/unbekannt"))).create()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("DEEP_LINK_NOT_SUPPORTED", false))
    }
}
