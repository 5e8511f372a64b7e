package de.talvovio.meincongstar.features.helpandservice

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import java.time.Duration
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.helpandservice.privacy.BookSimCardOverviewEvent
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyViewModel
import de.talvovio.meincongstar.features.recommend.RecommendationViewModel
import de.talvovio.meincongstar.features.recommend.starter.RecommendationStarterViewModel
import de.talvovio.meincongstar.features.settings.SettingsViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.SettingsFragmentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config

/**
 * Privacy, settings and recommendation through the app's own view models (and the settings
 * binding) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpAndServiceJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>())

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    private fun permissions() = backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("permissions")

    @Test
    fun privacyShowsThePolicyAndStoresTheMarketingOptIn() {
        val privacy = PrivacyViewModel(get(), get(), get(), get(), get(), SavedStateHandle(), get())
        privacy.loadData()
        // The policy, then the marketing consent the stand-in holds.
        JobTestApp.idleUntil { privacy.uiState.value.marketingSwitch.isChecked }
        assertTrue(privacy.uiState.value.privacyPolicy.contains("Datenschutzhinweise"))

        privacy.handleEvent(BookSimCardOverviewEvent.OnMarketingChange(false))
        JobTestApp.idleUntil { !permissions()["infoAppPushNotification"].asBoolean }
        privacy.handleEvent(BookSimCardOverviewEvent.OnTrackingChange(true))
        assertTrue(privacy.uiState.value.trackingSwitch.isChecked)
        assertFalse(privacy.uiState.value.marketingSwitch.isChecked)
    }

    @Test
    fun settingsSwitchPermanentLoginAndBiometrics() {
        val store = get<SystemDataStore>()
        val authModel = get<AuthModel>()
        val viewModel = SettingsViewModel(store, authModel, app)
        val root = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_Talvovio)).inflate(R.layout.settings, null)
        val binding = SettingsFragmentBinding(null, root)
        binding.lifecycleOwner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        binding.setViewModel(viewModel)
        JobTestApp.idleUntil { binding.executePendingBindings(); binding.loginSwitch.isChecked }

        // A click counts only 600 ms after the last one (DebouncedClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.loginSwitch.performClick()
        JobTestApp.idleUntil { !store.loginPermanentlyEnabled.value }
        assertEquals(SettingsViewModel.NextViewAction.CONFIRM_DISABLE_PERMANENT_LOGIN, viewModel.nextViewAction.value)
        // Without permanent login the session ends 20 minutes after the app went to the background.
        store.loginAppWentToBackgroundTimestamp.value = System.currentTimeMillis() - 21 * 60_000L
        assertTrue(authModel.isTokenExpired())

        // Biometric login: with an enrolled biometric the password is asked for again to store it.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.settingsBiometricsSwitch.performClick()
        assertTrue(authModel.authState.value is AuthEvent.StartReauthentication)
    }

    @Test
    fun recommendationShowsTheContractsCode() {
        runBlocking { get<SelectedContractRepository>().selectContract("C-PRE-1") }
        val starter = RecommendationStarterViewModel(get())
        starter.onResume()
        JobTestApp.idleUntil { starter.uiState.value == RecommendationStarterViewModel.UiState.NavigateToRecommendation }

        val recommendation = RecommendationViewModel(get(), get())
        recommendation.fetchData()
        JobTestApp.idleUntil { recommendation.uiState.value.code != null }
        assertEquals("EMPF-1000001", recommendation.uiState.value.code)
    }
}
