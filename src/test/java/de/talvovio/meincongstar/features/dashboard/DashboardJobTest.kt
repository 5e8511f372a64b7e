package de.talvovio.meincongstar.features.dashboard

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.messageboard.detail.MessageBoardDetailViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The job "dashboard with its cards" (route dashboard): from the app's start, after choosing a
 * contract, the dashboard shows its cards with the stand-in's consumption of that contract.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class DashboardJobTest : AppScreenTest() {

    /** The store outlives each start (as on a device): the next start chooses its contract again. */
    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theDashboardShowsTheCardsOfTheChosenContract() {
        AppScreens.startOnDashboard("Allnet Flat M")
        // Frames by hand: the cards' loading skeletons animate without end.
        compose.mainClock.autoAdvance = false
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); shown("Inklusiv-Volumen") && shown("Allnet Flat M") }
        // The contract password card's title on one line at 360 dp, not "Vertragspasswor" / "t"
        AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); shown("Vertragspasswort") }
        val title = mutableListOf<TextLayoutResult>()
        compose.onNodeWithTag("fixed_contract_password_card_title", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(title)
        assertEquals(1, title.single().lineCount)
        // The data card's "Mehr Datenvolumen?" breaks only at a space, not "Datenvol" / "umen?"
        val hint = mutableListOf<TextLayoutResult>()
        compose.onNodeWithTag("book data pass hint 0", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(hint)
        hint.single().let { l -> assertTrue((0 until l.lineCount - 1).all { l.layoutInput.text[l.getLineEnd(it) - 1] == ' ' }) }
    }

    /** An available offer stored as the app reads it: its header above a postpaid contract's cards, none on a prepaid one's. */
    @Test
    fun anAvailableOfferShowsOnAPostpaidDashboard() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("offer_header", Context.MODE_PRIVATE).edit()
            .putString("offerHeaderInfo", """{"url": "https://www.example.org/angebot", "isAvailable": true}""").commit()
        for ((contract, offer) in listOf("Allnet Flat M" to true, "Prepaid Smart" to false)) {
            AppScreens.closeAll()
            compose.mainClock.autoAdvance = true
            AppScreens.startOnDashboard(contract)
            compose.mainClock.autoAdvance = false
            AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); shown("Inklusiv-Volumen") }
            assertEquals(offer, shown("Unser Angebot für dich"))
        }
    }

    @Test
    fun aSelectedContractThatIsGoneOpensTheContractList() {
        JobTestApp.login()
        val injector = DependencyInjector.root
        val dashboard = injector.unresolved<DashboardViewModel>()
        injector.unresolved<SystemDataStore>().selectedContractId.value = "C-GONE"
        dashboard.loadContracts()
        JobTestApp.idleUntil { dashboard.nextAction.value == DashboardViewModel.NextAction.OpenContracts }
    }

    /** Route message_board_detail: the message of the stand-in, or the error dialog for one that is gone. */
    @Test
    fun aMessageOpensInItsDetail() {
        JobTestApp.login()
        val injector = DependencyInjector.root
        runBlocking { injector.unresolved<SelectedContractRepository>().selectContract("C-PRE-1") }
        for ((id, title) in listOf("MB-1" to "Mehr Daten für dich", "MB-GONE" to null)) {
            val detail = injector.resolve<MessageBoardDetailViewModel>(MessageBoardDetailViewModel::class.java,
                Keys.keyFor<MessageBoardDetailViewModel>(), false,
                mapOf(Keys.keyFor<SavedStateHandle>() to SavedStateHandle(mapOf("MESSAGE_ID_EXTRA_DATA" to id))))
            detail.loadMessageDetail()
            JobTestApp.idleUntil { detail.uiState.value.message != null || detail.errorState.value != null }
            assertEquals(title, detail.uiState.value.message?.title)
        }
    }
}
