package de.talvovio.meincongstar.features.legipin

import android.widget.TextView
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The job "view the LegiPIN" from the app's start (Profil, Legi-PIN): the stand-in's PIN shown. */
@RunWith(RobolectricTestRunner::class)
class LegiPinJobTest {

    @get:Rule
    val compose = AppScreens.composeRule()

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppScreens.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    @Test
    fun legiPinIsShown() {
        val activity = AppScreens.startOnDashboard().get()
        val screen = ComposeSteps(compose)
        screen.click("test tag tab Profil")
        screen.click("manage legi pin")
        screen.until {
            AppScreens.route(activity) == "legi_pin" &&
                activity.findViewById<TextView>(R.id.legi_pin_value)?.text?.toString() == "4711"
        }
    }
}
