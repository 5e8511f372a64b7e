package de.talvovio.meincongstar.features.dashboard

import androidx.lifecycle.SavedStateHandle
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.consumption.balance.PrepaidBalanceViewModel
import de.talvovio.meincongstar.features.consumption.component.ConsumptionUiState
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel
import de.talvovio.meincongstar.features.messageboard.dashboard.MessageBoardViewModel
import de.talvovio.meincongstar.features.messageboard.detail.MessageBoardDetailViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The job "dashboard with its cards" (route dashboard): the consumption, prepaid balance and
 * message board cards load the selected contract's data from the stand-in as the dashboard's
 * refresh asks them to; a selected contract that is gone hands over to the contract list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun theCardsShowTheSelectedContract() = runBlocking {
        val injector = DependencyInjector.root
        injector.unresolved<SelectedContractRepository>().selectContract("C-PRE-1")

        val consumption = injector.unresolved<DataConsumptionViewModel>()
        consumption.refresh(true)
        JobTestApp.idleUntil { consumption.uiState.value.passState.values != null }
        val card = consumption.uiState.value.passState.values!!
        assertEquals("Inklusiv-Volumen", card.title)
        assertEquals(0.6f, card.remainingRatio, 0.001f)

        val balance = injector.unresolved<PrepaidBalanceViewModel>()
        balance.refresh(true)
        JobTestApp.idleUntil { balance.uiState.value.cardState != null }
        val success = balance.uiState.value.cardState as ConsumptionUiState.Success
        assertEquals("12" to "50", success.recurringPrice to success.recurringPriceFraction)

        val messageBoard = injector.unresolved<MessageBoardViewModel>()
        messageBoard.refresh(true)
        assertEquals(listOf("Mehr Daten fuer Sie"), messageBoard.messageBoardUiState.value.messages.map { it.title })

        val dashboard = injector.unresolved<DashboardViewModel>()
        injector.unresolved<SystemDataStore>().selectedContractId.value = "C-GONE"
        dashboard.loadContracts()
        JobTestApp.idleUntil { dashboard.nextAction.value == DashboardViewModel.NextAction.OpenContracts }
    }

    /** Route message_board_detail: the message of the stand-in, or the error dialog for one that is gone. */
    @Test
    fun aMessageOpensInItsDetail() {
        val injector = DependencyInjector.root
        runBlocking { injector.unresolved<SelectedContractRepository>().selectContract("C-PRE-1") }
        for ((id, title) in listOf("MB-1" to "Mehr Daten fuer Sie", "MB-GONE" to null)) {
            val detail = injector.resolve<MessageBoardDetailViewModel>(MessageBoardDetailViewModel::class.java,
                Keys.keyFor<MessageBoardDetailViewModel>(), false,
                mapOf(Keys.keyFor<SavedStateHandle>() to SavedStateHandle(mapOf("MESSAGE_ID_EXTRA_DATA" to id))))
            detail.loadMessageDetail()
            JobTestApp.idleUntil { detail.uiState.value.message != null || detail.errorState.value != null }
            assertEquals(title, detail.uiState.value.message?.title)
        }
    }
}
