/*
 * Robolectric tests that drive the app from its launch through login, logout, the background
 * session timeout, a password stored behind biometrics and a server-demanded re-authentication,
 * then check the auth state and the stored tokens. SystemDataStore and NavController come from the
 * dependency root and live for the whole JVM, so loggedOut resets them before every test. The
 * click helper advances both the main looper and the Compose clock around each click, so that
 * debounced handlers fire and their work runs. The biometric test needs the in-memory keystore
 * provider and the sensor prompt shadow to be in place before the app starts.
 */
package de.talvovio.meincongstar.features.login

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsActions
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import obfuscated.FileCacheManager
import java.io.File
import java.security.Security
import java.time.Duration
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Log in, log out, the session and re-authentication, from the app's start (MainActivity) against
 * the stand-in backend of stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest : AppScreenTest() {

    /**
     * A custom getter, so each access resolves the instance from the dependency root anew rather
     * than holding one from construction.
     */
    private val store get() = DependencyInjector.root.unresolved<SystemDataStore>()
    private val authModel get() = DependencyInjector.root.unresolved<AuthModel>()

    /**
     * Runs before each test, so every test starts logged out and on the default stack, whatever
     * the previous test left behind.
     */
    @Before
    fun loggedOut() {
        // One JVM runs every test: the app's navigation (a singleton) would still hold the screens
        // of the test before, as no new process on a phone does.
        DependencyInjector.root.unresolved<NavController>().apply { backStacks.clear(); currentStackKey = "default_stack" }
        // The store outlives each start, as on a device.
        store.privacyTrackingEnabledFlow.value = false
        // With both tokens cleared the app is unauthenticated unless a test logs in itself.
        store.loginAccessToken.value = null
        store.loginRefreshToken.value = null
        store.selectedContractId.value = "-1"
        store.loginAppWentToBackgroundTimestamp.value = null
        // Off so the background timeout applies unless a test turns it on.
        store.loginPermanentlyEnabled.value = false
        store.loginEncryptedPassword.value = null
    }

    /**
     * Clicks the clickable node that carries the tag or holds a descendant with it.
     */
    private fun click(tag: String) {
        // Click handlers debounce by uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The unmerged tree is searched so that tags on inner nodes are found.
        val node = compose.onNode(hasClickAction() and (hasTestTag(tag) or hasAnyDescendant(hasTestTag(tag))), useUnmergedTree = true)
        // The bottom bar stays hidden over the dashboard (its view lifecycle stops at CREATED), so
        // its entries are clicked through their click action.
        node.performSemanticsAction(SemanticsActions.OnClick)
        // Needed when a test has turned off the Compose clock's auto-advance; otherwise animations
        // and delays after the click would never progress.
        compose.mainClock.advanceTimeBy(1000)
        // Runs the work that the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logoutFromTheBottomBarWipesTheSession() {
        val activity = AppScreens.startOnDashboard().get()
        // From here on, the Compose clock moves only through click's advanceTimeBy.
        compose.mainClock.autoAdvance = false
        // A file in the cache directory, so the test can check that logout deletes cached
        // downloads.
        val download = File(DependencyInjector.root.unresolved<FileCacheManager>().context.cacheDir, "bill.pdf").apply { writeText("%PDF") }

        click("test tag tab Mehr")
        click("test tag logout button")
        AppScreens.idleUntil { AppScreens.route(activity) == "login" }
        assertFalse(authModel.isAuthenticated())
        assertNull(store.loginRefreshToken.value)
        assertFalse(download.exists())
    }

    @Test
    fun logoutFromTheContractSelectionWipesTheSession() {
        JobTestApp.login()
        // Already logged in, the launch opens the contract selection instead of the login.
        val activity = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, "Allnet Flat M") != null }
        val download = File(DependencyInjector.root.unresolved<FileCacheManager>().context.cacheDir, "bill.pdf").apply { writeText("%PDF") }

        AppScreens.tap(AppScreens.findText(activity.window.decorView, activity.getString(R.string.logout))!!)
        // Logging out from the contract selection finishes this activity rather than navigating to
        // a login route.
        AppScreens.idleUntil { activity.isFinishing }
        assertFalse(authModel.isAuthenticated())
        assertNull(store.loginRefreshToken.value)
        assertFalse(download.exists())
    }

    @Test
    fun sessionExpiresTwentyMinutesInTheBackgroundUnlessPermanent() {
        val controller = AppScreens.startOnDashboard()
        val activity = controller.get()
        // The app records when it goes to the background; 21 minutes pass there (the app's clock is the system's).
        fun background21Minutes() {
            controller.pause().stop()
            AppScreens.idleUntil { store.loginAppWentToBackgroundTimestamp.value != null }
            // 21 × 60,000 = 1,260,000 ms earlier than recorded, which is past the twenty-minute
            // limit.
            store.loginAppWentToBackgroundTimestamp.value = store.loginAppWentToBackgroundTimestamp.value!! - 21 * 60_000
            controller.restart().resume()
            // Gives the resume's session check one second of main-looper time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // With permanent login on, the session survives the 21 minutes and the route stays on the
        // dashboard.
        store.loginPermanentlyEnabled.value = true
        background21Minutes()
        assertEquals("dashboard", AppScreens.route(activity))

        store.loginPermanentlyEnabled.value = false
        store.loginAppWentToBackgroundTimestamp.value = null
        background21Minutes()
        AppScreens.idleUntil { AppScreens.route(activity) == "login" }
        assertFalse(authModel.isAuthenticated())
    }

    @Test
    fun theFixedLineContractPasswordCardOpensItsWebPage() {
        val activity = AppScreens.startOnDashboard().get()
        ComposeSteps(compose).apply {
            click("fixed_contract_password_card_button")
            until { AppScreens.route(activity) == "full_screen_web_screen" }
        }
        // The URL is read from the arguments of the top entry on the current navigation stack.
        assertEquals("https://www.example.org/festnetz-passwort",
            activity.navController.currentStack.last().arguments?.getString("argument_web_view_url"))
    }

    @Test
    @Config(shadows = [ShadowSensorPrompt::class])
    fun thePasswordStoredWithBiometricsLogsInAfterTheFingerTouch() {
        // Installs the in-memory provider so that the app's keystore and AES key calls work on the
        // JVM.
        Security.addProvider(TestAndroidKeyStore())
        val activity = AppScreens.launch().get()
        compose.onNodeWithTag("login username text field").performTextReplacement("max.mustermann")
        compose.onNodeWithTag("login password text field").performTextInput("Sommer2024!")
        // The one second lets the login button's uptime debounce pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("login button", useUnmergedTree = true).performClick()
        // The app asks to store the password with biometrics.
        AppScreens.idleUntil { ShadowSensorPrompt.touch != null }
        // Succeeds and hands back the prompt's crypto object, which the app uses to encrypt the
        // password.
        ShadowSensorPrompt.touch!!()
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, "Allnet Flat M") != null }
        assertTrue(store.loginEncryptedPassword.value!!.isNotEmpty())

        AppScreens.tap(AppScreens.findText(activity.window.decorView, activity.getString(R.string.logout))!!)
        AppScreens.idleUntil { activity.isFinishing && !authModel.isAuthenticated() }
        // The next start's login asks for the finger; a wrong one first, then the right one logs in
        // with the stored password.
        val again = AppScreens.launch().get()
        AppScreens.idleUntil { ShadowSensorPrompt.touch != null }
        // A failed attempt leaves touch set, because only touch clears itself, so the same prompt
        // can still succeed.
        ShadowSensorPrompt.wrongFinger!!()
        // Runs the failure callback that the executor posted before the correct finger is given.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSensorPrompt.touch!!()
        AppScreens.idleUntil { AppScreens.findText(again.window.decorView, "Allnet Flat M") != null }
        assertTrue(authModel.isAuthenticated())
    }

    @Test
    fun serverDemandsThePasswordAgain() {
        JobTestApp.login()
        // The next request gets a re-authentication demand, so the launch routes to the password
        // screen.
        backend.demandReauthentication()
        val activity = AppScreens.launch().get()
        AppScreens.idleUntil { AppScreens.route(activity) == "reauthentication" }
        val password = activity.findViewById<EditText>(R.id.reauthenticate_password)
        val confirm = activity.findViewById<Button>(R.id.reauthenticate_confirm_button)

        password.setText("falsch")
        AppScreens.tap(confirm)
        AppScreens.idleUntil { password.error != null }
        assertEquals(activity.getString(R.string.reauthentication_failed), password.error.toString())

        // The contract selection's request is repeated once the password is right.
        password.setText("Sommer2024!")
        AppScreens.tap(confirm)
        AppScreens.idleUntil { AppScreens.findText(activity.window.decorView, "Allnet Flat M") != null }
        // After the right password, the contract selection's request is repeated and the route
        // becomes contracts.
        assertEquals("contracts", AppScreens.route(activity))
    }
}
