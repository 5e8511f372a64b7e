package de.talvovio.meincongstar.features.consumption.balance

import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.SmsDetailViewModel
import obfuscated.TelephonyDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The jobs "SMS and voice usage" (routes consumption_sms_detail, consumption_telephony_detail): the
 * detail view models show the selected contract's balance of the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsTelephonyDetailJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun showsTheSmsAndVoiceUsage() {
        val injector = DependencyInjector.root
        runBlocking { injector.unresolved<SelectedContractRepository>().selectContract("C-PRE-1") }
        val sms = injector.unresolved<SmsDetailViewModel>()
        val voice = injector.unresolved<TelephonyDetailViewModel>()
        for (viewModel in listOf(sms, voice)) {
            viewModel.init()
            viewModel.refresh()
        }
        JobTestApp.idleUntil { sms.uiState.value?.consumptionValue.orEmpty().isNotEmpty() && voice.uiState.value?.consumptionValue.orEmpty().isNotEmpty() }
        // 8 of 100 SMS and 35 of 100 minutes used
        assertEquals("92", sms.uiState.value!!.consumptionValue)
        assertEquals("65", voice.uiState.value!!.consumptionValue)
    }
}
