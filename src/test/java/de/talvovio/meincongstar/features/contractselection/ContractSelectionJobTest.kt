package de.talvovio.meincongstar.features.contractselection

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonObject
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs "choose a contract" (route contracts), "the contract page" (route contract, the tab
 * Vertrag), "contract details" (route contract_details, from the dashboard's eSIM button) and "no
 * contracts" (a customer with none is led to the postbox), from the app's start against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContractSelectionJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun seed() {
            // A second customer with one contract (the stand-in lets no customer without one log in).
            val seed = StandInBackend.loadData()
            val customer = seed.getAsJsonObject("customers").getAsJsonObject("1000001").deepCopy()
            customer.getAsJsonObject("customer").addProperty("id", "1000002")
            customer.getAsJsonObject("contracts").remove("C-POST-1")
            seed.getAsJsonObject("customers").add("1000002", customer)
            seed.getAsJsonArray("users").add(JsonObject().apply {
                addProperty("username", "erika.leer"); addProperty("password", "Sommer2024!"); addProperty("customerId", "1000002")
            })
            restartBackend(seed)
        }
    }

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

    /** A contract in a state the app doesn't know sorts before the others, whichever order the list came in. */
    @Test
    fun aContractWithoutAStateSortsFirst() {
        JobTestApp.login()
        val known = runBlocking { DependencyInjector.root.unresolved<ContractSummariesRepository>().getContractSummaries(false) }.first()
        val unknown = known.copy(id = "C-NEW", productState = null)
        assertEquals(listOf(unknown, known), listOf(known, unknown).sorted())
        assertEquals(listOf(unknown, known), listOf(unknown, known).sorted())
    }

    /** Another contract chosen within the hour after the first was loaded: the chosen one is loaded, not the first. */
    @Test
    fun selectingAnotherContractLoadsThatContract() {
        JobTestApp.login()
        val repository = DependencyInjector.root.unresolved<SelectedContractRepository>()
        assertEquals("Allnet Flat M", runBlocking { repository.selectContract("C-POST-1") }.product.name)
        assertEquals("Prepaid Smart", runBlocking { repository.selectContract("C-PRE-1") }.product.name)
    }

    /** The second customer logs in with its contract, which is then gone: the app's start shows the no-contracts screen. */
    private fun startWithNoContracts(): MainActivity {
        DependencyInjector.root.unresolved<SystemDataStore>().privacyTrackingEnabledFlow.value = false
        val customers = (StandInBackend::class.java.getDeclaredField("data").apply { isAccessible = true }.get(backend) as JsonObject).getAsJsonObject("customers")
        customers.getAsJsonObject("1000002").add("contracts", customers.getAsJsonObject("1000001").getAsJsonObject("contracts").deepCopy().apply { remove("C-POST-1") })
        JobTestApp.login("erika.leer")
        // Then the contract is gone (the stand-in's state, as its other calls change it): the list comes back empty.
        customers.getAsJsonObject("1000002").add("contracts", JsonObject())
        val activity = AppScreens.launch().get()
        compose.mainClock.autoAdvance = false
        idleUntil { AppScreens.route(activity) == "postbox_not_contracts_info_screen" && shown(activity.getString(de.talvovio.ja.R.string.postbox_info_no_contracts_title)) }
        return activity
    }

    @Test
    fun aCustomerWithNoContractsIsLedToThePostbox() {
        val activity = startWithNoContracts()
        tapTag("no contracts view postbox button")
        idleUntil { AppScreens.route(activity) == "postbox_list" }
    }

    @Test
    fun theNoContractsScreensLogoutLeavesIt() {
        val activity = startWithNoContracts()
        tapTag("no contracts view cancel button")
        // logged out, the screen is left for the login; the postbox is not opened
        idleUntil { AppScreens.route(activity) == "login" }
        val stack = activity.navController.currentStack.map { it.target?.name }
        assertTrue(stack.toString(), "postbox_list" !in stack)
        assertEquals(null, DependencyInjector.root.unresolved<SystemDataStore>().getLoginAccessToken())
    }
}
