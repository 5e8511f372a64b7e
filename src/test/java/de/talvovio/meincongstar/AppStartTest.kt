package de.talvovio.meincongstar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.login.LoginRepository
import de.talvovio.meincongstar.features.login.LoginScreen
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as its host does it: Robolectric creates TalvovioApp from the manifest (modules,
 * startup initializers, routes) and launches the launcher Activity MainActivity, with the stand-in
 * backend of stubs/ running on this machine. Logged out, the first screen is the login screen;
 * after logging in with the backend's user, the app is on the contract selection or dashboard,
 * and so it is when it starts with a stored session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @get:Rule
    val compose = AppScreens.composeRule()

    @Before
    fun answerOptIn() {
        val store = DependencyInjector.root.unresolved<SystemDataStore>()
        // The tracking opt-in was answered (declined) on an earlier start; on a first start its
        // screen (route opt_in) lies over the login.
        store.privacyTrackingEnabledFlow.value = false
        // No session is stored (the store outlives each start, as on a device).
        store.loginAccessToken.value = null
        store.loginRefreshToken.value = null
        store.selectedContractId.value = "-1"
    }

    companion object {
        private lateinit var backend: StandInBackend

        // Before Robolectric creates the app, whose network module reads the backend's URL.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.startForApp()
            // The push service's settings (AirshipModule), as the start command sets them.
            System.setProperty("talvovio.airship.appKey", "app-key")
            System.setProperty("talvovio.airship.appSecret", "app-secret")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    @Test
    fun loggedOutStartShowsLogin() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        val top = activity.navController.currentStack.last()
        println("Route shown: ${top.target.name}")
        assertEquals("login", top.target.name)
        assertTrue(top.screen is LoginScreen)

        // The login form is composed: its button text is in the Compose tree.
        val loginButton = activity.getString(R.string.login_button)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(loginButton).fetchSemanticsNodes().isNotEmpty())

        screenshot(activity, "app-start-login.png")
        controller.pause().stop().destroy()
    }

    @Test
    fun emptyOrWrongPasswordGetsTheAppsMessageThenTheRightOneLogsIn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        compose.waitForIdle()

        // With the password empty the button is off; with a wrong one the app's message shows.
        compose.onNodeWithTag("login username text field").performTextReplacement("max.mustermann")
        compose.onNodeWithTag("login button", useUnmergedTree = true).assertIsNotEnabled()
        compose.onNodeWithTag("login password text field").performTextInput("falsch")
        compose.onNodeWithTag("login button", useUnmergedTree = true).performClick()
        val wrongCredentials = activity.getString(R.string.login_error_wrong_credentials)
        JobTestApp.idleUntil { compose.onAllNodesWithText(wrongCredentials).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("login", AppScreens.route(activity))

        // The right password on the same screen leads on to the contracts.
        compose.onNodeWithTag("login password text field").performTextReplacement("Sommer2024!")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("login button", useUnmergedTree = true).performClick()
        AppScreens.idleUntil { AppScreens.route(activity) == "contracts" }
        // The stand-in's contracts are listed.
        JobTestApp.idleUntil { findText(activity.window.decorView, "Allnet Flat M") != null }
        screenshot(activity, "app-start-after-login.png")
        controller.pause().stop().destroy()
    }

    @Test
    fun storedSessionStartsOnContractsOrDashboard() {
        runBlocking { DependencyInjector.root.unresolved<LoginRepository>().login("max.mustermann", "Sommer2024!") }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        compose.waitForIdle()

        val route = activity.navController.currentStack.last().target.name
        println("Route shown with a stored session: $route")
        assertTrue("route with a stored session: $route", route == "contracts" || route == "dashboard")

        screenshot(activity, "app-start-stored-session.png")
        controller.pause().stop().destroy()
    }

    private fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Draws the window into target/<name>. */
    private fun screenshot(activity: MainActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // target/ of the build, above the test classes
        val file = File(File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
