package de.talvovio.meincongstar

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.login.LoginScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as its host does it: Robolectric creates TalvovioApp from the manifest (modules,
 * startup initializers, routes) and launches MainActivity, with the stand-in backend of stubs/
 * running. Logged out, the first screen is the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: StandInBackend

    @Before
    fun startBackend() {
        backend = StandInBackend.startForApp()
    }

    @After
    fun stopBackend() {
        backend.close()
    }

    @Test
    fun loggedOutStartShowsLogin() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        val top = activity.navController.currentStack.last()
        assertEquals("login", top.target.name)
        assertTrue(top.screen is LoginScreen)

        // The login form is composed: its button text is in the Compose tree.
        val loginButton = activity.getString(R.string.login_button)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(loginButton).fetchSemanticsNodes().isNotEmpty())

        controller.pause().stop().destroy()
    }
}
