package de.talvovio.meincongstar.features.datapasses

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.features.DashboardInitializer
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.options.OptionGroupsModel
import de.talvovio.meincongstar.core.network.mars.options.OrderOptionRequest
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.features.datapasses.checkout.DataPassCheckoutViewModel
import de.talvovio.meincongstar.features.options.BookedOptionDetailViewModel
import de.talvovio.meincongstar.features.options.checkout.OptionOrderModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The jobs "book a data pass" and "book and cancel an option" through the app's repositories and
 * view models against the stand-in backend; the booked pass then shows in the consumption.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataPassesJobTest {

    private lateinit var backend: StandInBackend

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.unresolved<T>()

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        DashboardInitializer().create(RuntimeEnvironment.getApplication())
        DataPassesInitializer().create(RuntimeEnvironment.getApplication())
        JobTestApp.login()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun bookedDataPassShowsInConsumptionAndTwiceGivesTheAppsMessage() {
        runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
        val pass = runBlocking { get<BookDataPassRepository>().getBookableDataPasses() }.first { it.id == "DP-1GB" }
        val navController = NavController(get<NavigationRegistry>())
        fun checkout() = DataPassCheckoutViewModel(get(), get(), get(), get(), navController,
            RuntimeEnvironment.getApplication().resources, SavedStateHandle(mapOf("extra data pass" to pass)))

        val first = checkout()
        first.bookDataPass()
        JobTestApp.idleUntil { navController.getCurrentStack().isNotEmpty() || first.dialogState.value != null }
        assertEquals(null, first.dialogState.value)
        assertEquals("data_pass_book_success", navController.getCurrentStack().last().target.name)
        val consumption = runBlocking { get<DataConsumptionRepository>().fetchDataConsumption("C-PRE-1", null) }
        assertTrue(consumption!!.passes!!.any { it.name == "Datenpass 1 GB" })

        // The stand-in answers 727 for a pass that is already active: the app's own dialog.
        val second = checkout()
        second.bookDataPass()
        JobTestApp.idleUntil { second.dialogState.value != null }
        assertEquals(R.string.datapass_checkout_datapass_present_dialog_title,
            (second.dialogState.value as UiState.Error<*>).titleId)
    }

    @Test
    fun bookedOptionCanBeCancelledFromItsDetail() {
        runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
        val groups = get<OptionGroupsModel>()
        runBlocking {
            groups.updateOptionGroups()
            val option = groups.optionGroups.value!!.flatMap { it.availableOptions }.first { it.productId == "O-EU" }
            get<OptionOrderModel>().sendOrder("order-1", OrderOptionRequest(option.productId, null))
            groups.updateOptionGroups()
        }
        val booked = groups.optionGroups.value!!.flatMap { it.bookedOptions }.single { it.name == "EU-Minuten 100" }

        val detail = BookedOptionDetailViewModel(SavedStateHandle(mapOf("optionId" to booked.id)), groups, get(),
            RuntimeEnvironment.getApplication().resources)
        detail.cancelOption()
        JobTestApp.idleUntil { detail.cancelledOptionName.value != null && !detail.progressCounter.value }
        runBlocking { groups.updateOptionGroups() }
        assertTrue(groups.optionGroups.value!!.flatMap { it.bookedOptions }.none { it.name == "EU-Minuten 100" })
    }
}
