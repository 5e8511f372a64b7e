package de.talvovio.meincongstar.features.contractselection

import androidx.lifecycle.SavedStateHandle
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.contract.ContractViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The job "choose a contract" (route contracts) as ContractSelectionScreen runs it: its view model
 * lists the stand-in's contracts, and choosing one stores it as the selected contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContractSelectionJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun listsTheContractsAndStoresTheChosenOne() {
        val injector = DependencyInjector.root
        injector.registerProvider<SavedStateHandle>(Keys.keyFor<SavedStateHandle>(), Provider { SavedStateHandle() })
        val viewModel = injector.unresolved<ContractSelectionViewModel>()
        val items = viewModel.administrableContractItemViewModels
        items.observeForever {}
        viewModel.subscribeToChanges()
        viewModel.refreshModel()
        JobTestApp.idleUntil { items.value.orEmpty().size == 2 }
        assertEquals(setOf("C-PRE-1", "C-POST-1"), items.value!!.map { it.summary.id }.toSet())

        viewModel.chooseContractAndNavigate("C-POST-1")
        JobTestApp.idleUntil { viewModel.navigationEvents.value != null }
        assertEquals("C-POST-1", injector.unresolved<SystemDataStore>().getSelectedContractId())
    }

    /** Routes contract (the contract page) and contract_details (with the eSIM), and a contract that is gone. */
    @Test
    fun theContractPageAndDetailsShowTheContract() {
        val injector = DependencyInjector.root
        runBlocking { injector.unresolved<SelectedContractRepository>().selectContract("C-PRE-1") }
        val page = injector.unresolved<ContractViewModel>()
        page.loadContract()
        JobTestApp.idleUntil { page.uiState.value.currentProduct.descriptions.isNotEmpty() }
        assertEquals(listOf("100 Minuten", "100 SMS"), page.uiState.value.currentProduct.descriptions)
        assertEquals(true, page.uiState.value.isTopUpVisible)

        for (id in listOf("C-POST-1", "C-GONE")) {
            val details = injector.resolve<ContractDetailsViewModel>(ContractDetailsViewModel::class.java,
                Keys.keyFor<ContractDetailsViewModel>(), false, mapOf(Keys.keyFor<SavedStateHandle>() to SavedStateHandle(mapOf("contract id" to id))))
            details.load(false)
            JobTestApp.idleUntil { details.customerServiceWebUrl.value != null || details.actions.value != null }
            if (id == "C-GONE") assertEquals(ContractDetailsViewModel.ViewAction.ContractsFailed, details.actions.value)
            else assertEquals("Allnet Flat M" to "https://www.example.org/esim", details.contractLabel.value to details.customerServiceWebUrl.value)
        }
    }
}
