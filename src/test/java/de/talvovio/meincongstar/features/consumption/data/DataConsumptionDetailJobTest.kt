package de.talvovio.meincongstar.features.consumption.data

import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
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
 * The job "data consumption detail" (route data_consumption_detail): on resume the view asks the
 * repository for an update, and the view model shows a card per pass of the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataConsumptionDetailJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun showsThePassesOfTheSelectedContract() {
        val injector = DependencyInjector.root
        runBlocking { injector.unresolved<SelectedContractRepository>().selectContract("C-POST-1") }
        val viewModel = injector.unresolved<DataConsumptionDetailViewModel>()
        viewModel.dataConsumptionRepository.triggerUpdate("C-POST-1")
        JobTestApp.idleUntil { (viewModel.uiState.value.dataPasses.firstOrNull()?.values?.remainingRatio ?: 0f) > 0f }
        val card = viewModel.uiState.value.dataPasses.single().values!!
        assertEquals("Inklusiv-Volumen", card.title)
        // 6.5 of 15 GB used
        assertEquals(8.5f / 15f, card.remainingRatio, 0.001f)
    }
}
