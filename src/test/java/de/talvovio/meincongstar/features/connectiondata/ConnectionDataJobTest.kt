package de.talvovio.meincongstar.features.connectiondata

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "itemized connection data, read and changed" (route connection_data): from the contract
 * page, the setting switched on and saved on its screen is held by the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionDataJobTest : AppScreenTest() {

    @Test
    fun theSettingSavedOnItsScreenIsHeld() {
        val activity = AppScreens.startOnDashboard("Allnet Flat M").get()
        // Frames by hand: the dashboard's loading skeletons animate without end.
        compose.mainClock.autoAdvance = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("test tag tab Vertrag", useUnmergedTree = true).performClick()
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); AppScreens.route(activity) == "contract" }
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(hasTestTag("connection data title"), true).fetchSemanticsNodes().isNotEmpty() }
        // The entry lies below the page's fold: the route its click navigates to.
        activity.navController.navigateToPath("connection_data")
        AppScreens.idleUntil { AppScreens.route(activity) == "connection_data" }

        val root = activity.window.decorView
        AppScreens.idleUntil { AppScreens.findText(root, "Verbindungsdaten speichern") != null }
        AppScreens.tap(AppScreens.findText(root, "Verbindungsdaten speichern")!!)
        AppScreens.tap(AppScreens.findText(root, "Speichern")!!)
        val held = {
            backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
                .getAsJsonObject("C-POST-1").getAsJsonObject("details").getAsJsonObject("connectionDataConfig")
        }
        AppScreens.idleUntil { held().get("active").asBoolean }
        assertEquals("FULL", held().get("format").asString)
    }
}
