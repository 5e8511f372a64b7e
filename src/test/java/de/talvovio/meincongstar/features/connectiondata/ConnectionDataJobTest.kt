package de.talvovio.meincongstar.features.connectiondata

import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.domain.ConnectionDataFormat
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
 * The job "itemized connection data, read and changed" (route connection_data): the view model
 * lists the stand-in's records, and the setting that the screen sends is held by the stand-in and
 * read back with the contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectionDataJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun readsTheRecordsAndChangesTheSetting() {
        val injector = DependencyInjector.root
        val contracts = injector.unresolved<SelectedContractRepository>()
        runBlocking { contracts.selectContract("C-POST-1") }
        val viewModel = injector.unresolved<ConnectionDataViewModel>()
        viewModel.recordItems.observeForever {}
        JobTestApp.idleUntil { viewModel.recordItems.value.orEmpty().isNotEmpty() }
        assertEquals("0221123456", viewModel.recordItems.value!!.single().destination)
        assertEquals(true, viewModel.settingsMode.value)

        injector.unresolved<ConnectionDataRepository>().setConnectionDataConfig(true, ConnectionDataFormat.SHORT).await()
        val held = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("details").getAsJsonObject("connectionDataConfig")
        assertEquals("SHORT", held.get("format").asString)
        assertEquals(true, held.get("active").asBoolean)
        assertEquals(true, contracts.selectedContractFlow.value?.connectionDataConfig?.isSettingFlg)
    }
}
