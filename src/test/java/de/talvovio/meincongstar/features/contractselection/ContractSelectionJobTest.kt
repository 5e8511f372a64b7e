package de.talvovio.meincongstar.features.contractselection

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.Duration
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs "choose a contract" (route contracts), "the contract page" (route contract, the tab
 * Vertrag) and "contract details" (route contract_details, from the dashboard's eSIM button), from
 * the app's start against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContractSelectionJobTest : AppScreenTest() {

    /** The store outlives each start (as on a device): the next start chooses its contract again. */
    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Frames by hand: the dashboard's loading skeletons animate without end. */
    private fun idleUntil(done: () -> Boolean) = AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); done() }

    private fun tapTag(tag: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag(tag, useUnmergedTree = true).performClick()
    }

    @Test
    fun theContractPageAndDetailsShowTheContract() {
        val activity: MainActivity = AppScreens.startOnDashboard("Allnet Flat M").get()
        assertEquals("C-POST-1", DependencyInjector.root.unresolved<SystemDataStore>().getSelectedContractId())
        compose.mainClock.autoAdvance = false
        idleUntil { compose.onAllNodes(hasTestTag("e sim fab"), true).fetchSemanticsNodes().isNotEmpty() }
        tapTag("e sim fab")
        idleUntil { AppScreens.route(activity) == "contract_details" && AppScreens.findText(activity.window.decorView, "V-2002") != null }
        // The number below its label, below the toolbar
        val label = AppScreens.findText(activity.window.decorView, activity.getString(R.string.contract_details_contract_number))!!
        assertTrue(AppScreens.below(label, activity.findViewById(R.id.contract_details_toolbar)))
        assertTrue(AppScreens.below(AppScreens.findText(activity.window.decorView, "V-2002")!!, label))

        tapTag("test tag tab Vertrag")
        idleUntil { AppScreens.route(activity) == "contract" && shown("Allnet-Flat") && shown("SMS-Flat") }
    }

    @Test
    fun theDetailsOfAContractThatIsGoneFail() {
        JobTestApp.login()
        val details = DependencyInjector.root.resolve<ContractDetailsViewModel>(ContractDetailsViewModel::class.java,
            Keys.keyFor<ContractDetailsViewModel>(), false, mapOf(Keys.keyFor<SavedStateHandle>() to SavedStateHandle(mapOf("contract id" to "C-GONE"))))
        details.load(false)
        JobTestApp.idleUntil { details.actions.value != null }
        assertEquals(ContractDetailsViewModel.ViewAction.ContractsFailed, details.actions.value)
    }
}
