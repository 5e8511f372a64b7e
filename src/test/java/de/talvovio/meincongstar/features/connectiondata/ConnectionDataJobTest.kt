package de.talvovio.meincongstar.features.connectiondata

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.domain.ConnectionDataFormat
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import kotlinx.coroutines.runBlocking
import obfuscated.ConnectionDataBinding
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
        // The screen's layout lists the record once settings mode is left.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Talvovio_NoActionBar)
        val binding = ConnectionDataBinding.inflate(LayoutInflater.from(context))
        binding.lifecycleOwner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        binding.viewModel = viewModel
        viewModel.settingsMode.value = false
        binding.executePendingBindings()
        repeat(2) {
            binding.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            binding.root.layout(0, 0, 1080, 1920)
            JobTestApp.idleUntil { true }
        }
        val row = binding.connectionDataList.getChildAt(0) as ViewGroup
        assertEquals(listOf("01.03.2025", "10:00", "0221123456", "2:10", "0,00 €"),
            (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? TextView)?.text?.toString() })

        injector.unresolved<ConnectionDataRepository>().setConnectionDataConfig(true, ConnectionDataFormat.SHORT).await()
        val held = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("details").getAsJsonObject("connectionDataConfig")
        assertEquals("SHORT", held.get("format").asString)
        assertEquals(true, held.get("active").asBoolean)
        assertEquals(true, contracts.selectedContractFlow.value?.connectionDataConfig?.isSettingFlg)
    }
}
