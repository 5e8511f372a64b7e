package de.talvovio.meincongstar.features.helpandservice

import android.hardware.biometrics.BiometricManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import de.talvovio.meincongstar.core.models.optin.OptInRepository
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import de.talvovio.ja.R
import android.widget.Button
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.performSemanticsAction
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.FirebaseCrashlyticsProvider
import de.talvovio.meincongstar.core.CrashlyticsController
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.util.RemoteConfig
import com.tealium.core.Tealium
import com.tealium.dispatcher.TealiumView
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.Duration
import obfuscated.CrashlyticsTree
import obfuscated.DependencyInjector
import obfuscated.SettingsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Help and service, privacy, settings and recommendation from the app's start: the "Mehr" sheet's
 * entries, the legal texts and licences, the marketing consent stored at the stand-in, the opt-in
 * of a first start, permanent and biometric login, the recommendation code.
 */
@RunWith(RobolectricTestRunner::class)
class HelpAndServiceJobTest : AppScreenTest() {

    private val store get() = DependencyInjector.root.unresolved<SystemDataStore>()

    private fun permissions() = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("permissions")

    @Before
    fun noSession() {
        // Each test starts the app anew: no session or contract is stored from an earlier one.
        store.loginAccessToken.value = null
        store.loginRefreshToken.value = null
        store.selectedContractId.value = "-1"
    }

    /** Opens the "Mehr" sheet and taps its entry [item], after [whileOpen]. */
    private fun openMore(activity: MainActivity, item: String, whileOpen: () -> Unit = {}) {
        compose.mainClock.autoAdvance = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("test tag tab Mehr").performClick()
        AppScreens.idleUntil { runCatching { compose.onNodeWithTag("test tag bottom item $item").assertExists() }.isSuccess }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        whileOpen()
        compose.onNodeWithTag("test tag bottom item $item").performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The contrast of the text tagged [tag] to the pixel left of it, as drawn (WCAG ratio). */
    private fun contrast(activity: MainActivity, tag: String): Double {
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val box = compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        fun lum(c: Int) = listOf(AndroidColor.red(c), AndroidColor.green(c), AndroidColor.blue(c))
            .map { it / 255.0 }.map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
            .let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] + 0.05 }
        val back = lum(shot.getPixel(box.left.toInt() - 2, box.center.y.toInt()))
        return (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> lum(shot.getPixel(x, y)) } }
            .maxOf { maxOf(it, back) / minOf(it, back) }
    }

    /** The colours drawn within the node tagged [tag]. */
    private fun colours(activity: MainActivity, tag: String): Set<Int> {
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val box = compose.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        return (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> shot.getPixel(x, y) } }.toSet()
    }

    private fun tapText(activity: MainActivity, text: String) {
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, text) != null }
        AppScreens.tap(AppScreens.findText(activity.window.decorView, text)!!)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun serviceLeadsToLegalLicencesAndPrivacy() {
        val activity = AppScreens.startOnDashboard().get()
        // The bottom bar's labels whole and readable, the selected one as well; the sheet's entries readable.
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithTag("test tag tab label Übersicht", useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        assertFalse(layout.single().isLineEllipsized(0))
        assertTrue(contrast(activity, "test tag tab label Übersicht") >= 4.5 && contrast(activity, "test tag tab label Vertrag") >= 4.5)
        openMore(activity, "Hilfe und Service") { compose.mainClock.advanceTimeBy(1000); assertTrue(contrast(activity, "Hilfe und Service") >= 4.5) }
        AppScreens.idleUntil { AppScreens.route(activity) == "service" }
        // the hotline card, once nothing loads
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); runCatching { compose.onNodeWithTag("hotline card main layout", useUnmergedTree = true).assertExists() }.isSuccess }

        tapText(activity, "Rechtliches")
        AppScreens.idleUntil { AppScreens.route(activity) == "legal" }
        tapText(activity, "Lizenzen")
        AppScreens.idleUntil { AppScreens.route(activity) == "licenses" }
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreens.idleUntil { AppScreens.route(activity) == "legal" }

        // The privacy switches: the marketing consent is the stand-in's.
        tapText(activity, "Datenschutz")
        AppScreens.idleUntil { AppScreens.route(activity) == "privacy" }
        AppScreens.idleUntil {
            compose.mainClock.advanceTimeByFrame()
            permissions()["infoAppPushNotification"].asBoolean && runCatching { compose.onNodeWithTag("privacy marketing switch").assertExists() }.isSuccess
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("privacy marketing switch").performClick()
        AppScreens.idleUntil { !permissions()["infoAppPushNotification"].asBoolean }
        // The analysis switch reaches the setting that Firebase Analytics follows.
        compose.onNodeWithTag("privacy tracking switch").performClick()
        AppScreens.idleUntil { DependencyInjector.root.unresolved<de.talvovio.meincongstar.shared.SystemDataStore>().isTrackingEnabled() }
        // On, the switch has the app's primary (not the default purple); off, its track stands out from the light background (not 1.2:1).
        AppScreens.idleUntil { compose.mainClock.advanceTimeBy(100); runCatching { compose.onNodeWithTag("privacy tracking switch").assertIsOn() }.isSuccess }
        compose.mainClock.advanceTimeBy(1000)
        assertTrue(activity.getColor(R.color.primary) in colours(activity, "privacy tracking switch") && contrast(activity, "privacy marketing switch") >= 1.5)
    }

    @Test
    fun feedbackOpensTheMailWithTheMessage() {
        val activity = AppScreens.startOnDashboard().get()
        openMore(activity, "Hilfe und Service")
        AppScreens.idleUntil { AppScreens.route(activity) == "service" }
        tapText(activity, "Feedback")
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        AppScreens.idleUntil { AppScreens.route(activity) == "feedback" }

        screenView(activity).findViewById<EditText>(R.id.feedback_description).setText("Mehr <Statistiken> & Grafiken\nbitte")
        AppScreens.tap(screenView(activity).findViewById(R.id.feedback_send_button))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@talvovio.de", mail.dataString)
        assertEquals("feedback@talvovio.de", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // the typed signs and line break stay as typed
        assertTrue(text, "Mehr <Statistiken> & Grafiken\nbitte" in text && "V-2002" in text)
    }

    @Test
    fun firstStartAsksForTheTrackingOptInThenTracks() {
        store.privacyTrackingEnabledFlow.value = null
        // Tealium tracking switched on in remote config; the fetch the start began can't reach
        // Firebase here, so the keys are refreshed as its completion (RemoteConfigListener) does.
        val remoteConfig = DependencyInjector.root.unresolved<RemoteConfig>()
        val flag = remoteConfig.remoteConfig.setDefaultsAsync(mapOf<String, Any>("tealiumTrackingEnabled" to true))
        AppScreens.idleUntil { flag.isComplete }
        remoteConfig.refreshAllKeys()
        val activity = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(activity) == "opt_in" }

        AppScreens.tap(views<Button>(screenView(activity)).single())
        AppScreens.idleUntil { AppScreens.route(activity) == "login" }
        assertEquals(true, store.privacyTrackingEnabledFlow.value)
        // The login screen's page view reaches the tracker.
        AppScreens.idleUntil {
            Tealium["tealium_instance"]?.trackedDispatches.orEmpty().any { it is TealiumView && it.payload()["page_contentgroup_9"].toString().equals("login", ignoreCase = true) }
        }
    }

    /** A start with tracking accepted logs crashes; switching tracking off stops every crash log. */
    @Test
    fun trackingOptOutStopsTheCrashLogs() {
        Timber.uprootAll()
        store.privacyTrackingEnabledFlow.value = true
        CrashlyticsController(store, FirebaseCrashlyticsProvider) // as the app's start makes it
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        store.privacyTrackingEnabledFlow.value = false
        AppScreens.idleUntil { Timber.forest().none { it is CrashlyticsTree } }
    }

    /** The first start after an update from the older app, whose tracking opt-in was answered: no opt-in again. */
    @Test
    fun anUpdateKeepsTheAnsweredTrackingOptIn() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        application.getSharedPreferences("talvovio", Context.MODE_PRIVATE).edit()
            .putString("refresh_token", "R-OLD").putBoolean("SHOWN_TRACKING_OPT_IN_KEY", true).commit()
        application.onCreate() // the updated app's process starts
        assertFalse(DependencyInjector.root.unresolved<OptInRepository>().showPrivacyPolicyOptIn.value)
    }

    @Test
    fun settingsSwitchesThePermanentLoginOff() {
        val activity = AppScreens.startOnDashboard().get()
        Shadow.extract<ShadowBiometricManager>(activity.applicationContext.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        openMore(activity, "Einstellungen")
        AppScreens.idleUntil { AppScreens.route(activity) == "settings" }
        assertTrue(store.loginPermanentlyEnabled.value)

        val binding = DataBindingUtil.findBinding<SettingsBinding>(views<SwitchCompat>(screenView(activity)).first())!!
        // The biometric row has its room, the rows are off the screen's left edge.
        AppScreens.idleUntil { binding.settingsBiometricsSwitch.isShown && binding.settingsBiometricsSwitch.height > 0 && binding.settingsLoginTitle.left > 0 }
        AppScreens.tap(binding.loginSwitch)
        AppScreens.idleUntil { !store.loginPermanentlyEnabled.value }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.startsWith("Du bleibst nicht mehr angemeldet"))
        // its button's word laid out within the button
        val ok = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        AppScreens.idleUntil { ok.layout != null }
        assertTrue(ok.layout.width <= ok.width)
        assertFalse(store.loginPermanentlyEnabled.value)

        // Biometric login: with an enrolled biometric the password is asked for again to store it.
        AppScreens.tap(binding.settingsBiometricsSwitch)
        AppScreens.idleUntil { AppScreens.route(activity) == "reauthentication" }
    }

    @Test
    fun settingsPushSwitchStaysOnWhenTheSystemSettingsAreDeclined() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        store.pushPermissionGranted.value = true
        val activity = AppScreens.startOnDashboard().get()
        openMore(activity, "Einstellungen")
        AppScreens.idleUntil { AppScreens.route(activity) == "settings" }
        val binding = DataBindingUtil.findBinding<SettingsBinding>(views<SwitchCompat>(screenView(activity)).first())!!
        AppScreens.idleUntil { binding.pushSwitch.isShown && binding.pushSwitch.isChecked }
        // Switching push off needs the system settings; the dialog's cancel keeps it on.
        AppScreens.tap(binding.pushSwitch)
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppScreens.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        AppScreens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertTrue(binding.pushSwitch.isChecked)
    }

    @Test
    fun recommendationShowsTheContractsCode() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        openMore(activity, "Weiterempfehlen")
        AppScreens.idleUntil { AppScreens.route(activity) == "recommendation" }
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("EMPF-1000001").fetchSemanticsNodes().isNotEmpty() }
    }

    private inline fun <reified T : View> views(root: View): List<T> = allViews(root).filterIsInstance<T>()

    /** The view of the screen on top, once shown. */
    private fun screenView(activity: MainActivity): View {
        AppScreens.idleUntil { activity.navController.currentStack.last().view?.isShown == true }
        return activity.navController.currentStack.last().view!!
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())
}
