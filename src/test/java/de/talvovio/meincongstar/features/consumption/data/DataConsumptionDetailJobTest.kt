package de.talvovio.meincongstar.features.consumption.data

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The job "data consumption detail": from the dashboard, the app's route data_consumption_detail
 * (the dashboard's data card) shows a card per pass of the selected contract from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
class DataConsumptionDetailJobTest : AppScreenTest() {

    companion object {
        /** The post-paid contract's pass runs 13 days, 18 hours and 30 minutes more. */
        @BeforeClass @JvmStatic
        fun seed() {
            val seed = StandInBackend.loadData()
            seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts").getAsJsonObject("C-POST-1")
                .getAsJsonObject("dataConsumption").getAsJsonArray("passes")[0].asJsonObject
                .addProperty("expiryTimestamp", System.currentTimeMillis() + ((13 * 24 + 18) * 60 + 30) * 60_000L)
            restartBackend(seed)
        }
    }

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
        compose.onNodeWithTag("consumption card remaining time value 0", useUnmergedTree = true).assertTextEquals("13 Tage 18 Stunden")
        // the booking button's word is whole, not cut to "Dat…"
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithTag("book data pass button 0", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        assertFalse(layout.single().isLineEllipsized(0))
        // and clear of the outline at both ends
        val word = compose.onNodeWithTag("book data pass button 0", useUnmergedTree = true).fetchSemanticsNode()
        val (x, button) = word.positionInRoot.x to word.parent!!
        assertTrue(x > button.positionInRoot.x && x + word.size.width < button.positionInRoot.x + button.size.width)
        // "Mehr Datenvolumen?" breaks only at a space, not "Datenv" / "olumen" / "?"
        val hint = mutableListOf<TextLayoutResult>()
        compose.onNodeWithTag("book data pass hint 0", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(hint)
        hint.single().let { l -> assertTrue((0 until l.lineCount - 1).all { l.layoutInput.text[l.getLineEnd(it) - 1] == ' ' }) }
    }
}
