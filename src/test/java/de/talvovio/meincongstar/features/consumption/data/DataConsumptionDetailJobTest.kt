package de.talvovio.meincongstar.features.consumption.data

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job "data consumption detail": from the dashboard, the app's route data_consumption_detail
 * (the dashboard's data card) shows a card per pass of the selected contract from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DataConsumptionDetailJobTest : AppScreenTest() {

    @Test
    fun showsThePassesOfTheSelectedContract() {
        val activity = AppScreens.startOnDashboard().get()
        compose.mainClock.autoAdvance = false
        activity.navController.navigateToPath("data_consumption_detail")
        AppScreens.idleUntil { AppScreens.route(activity) == "data_consumption_detail" }
        AppScreens.idleUntil {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(hasTestTag("data pass title 0") and hasText("Inklusiv-Volumen"), useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        // 8.5 of 15 billion bytes left, in binary GB
        compose.onNodeWithTag("data pass remaining volume value 0", useUnmergedTree = true).assertTextEquals("7.91")
    }
}
