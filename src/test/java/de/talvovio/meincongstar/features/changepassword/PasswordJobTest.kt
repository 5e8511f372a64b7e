package de.talvovio.meincongstar.features.changepassword

import android.app.Application
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.confirmationcode.validate.ValidateConfirmationCodeViewModel
import de.talvovio.meincongstar.features.confirmationcode.validate.ValidateConfirmationCodeViewModel.ValidationState
import de.talvovio.meincongstar.features.confirmationcode.validate.ValidateEvent
import de.talvovio.meincongstar.features.legipin.LegiPinActivity
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel
import de.talvovio.meincongstar.features.login.LoginModel
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.pinpuks.PinPuksViewModel
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1ViewModel
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3ViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 15's jobs through their view models as the screens call them, against the stand-in
 * backend: reset the password, the LegiPIN, PIN and PUK (changing it: ChangePasswordJobTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T =
        DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>(), false,
            mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle(mapOf(*args))))

    private fun logsIn(password: String) =
        runCatching { JobTestApp.login(password = password) }.isSuccess &&
            DependencyInjector.root.unresolved<AuthModel>().isAuthenticated()

    @Before
    fun setUp() {
        backend = JobTestApp.start()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun resetPasswordBySmsCode() {
        val step1 = viewModel<ResetPasswordStep1ViewModel>("RESET_PASSWORD_EXTRA_MSISDN" to "015111122233",
            "RESET_PASSWORD_EXTRA_CONTRACT_NUMBER" to "K-1000001")
        step1.requestConfirmationCode()
        JobTestApp.idleUntil { step1.state.value is ResetPasswordStep1ViewModel.UiEvent.NavigateToStep2 }
        val config = (step1.state.value as ResetPasswordStep1ViewModel.UiEvent.NavigateToStep2).config

        val step2 = viewModel<ValidateConfirmationCodeViewModel>(
            ValidateConfirmationCodeViewModel.argValidateConfirmationCodeRequestConfig to config,
            ValidateConfirmationCodeViewModel.argConfirmationCodeTitle to "Passwort vergessen")
        val code = backend.lastConfirmationCode()
        step2.onEvent(ValidateEvent.CodeChanged(if (code == "000000") "111111" else "000000"))
        step2.validateConfirmationCode()
        JobTestApp.idleUntil { step2.confirmationCodeInput.errorMessage.value != null }
        assertEquals(app.getString(R.string.validate_confirmation_code_invalid), step2.confirmationCodeInput.errorMessage.value.toString())
        step2.onEvent(ValidateEvent.CodeChanged(code))
        step2.validateConfirmationCode()
        JobTestApp.idleUntil { step2.resultFlow.value == ValidationState.Success(code) }

        val step3 = viewModel<ResetPasswordStep3ViewModel>("RESET_PASSWORD_ARGUMENT_MSISDN" to config.msisdn,
            "RESET_PASSWORD_ARGUMENT_CONFIRMATION_CODE" to code)
        step3.newPassword.update("Fruehling2026!")
        step3.setNewPassword()
        JobTestApp.idleUntil { step3.uiState.value is ResetPasswordStep3ViewModel.UiState.HandleSuccess }
        assertTrue(logsIn("Fruehling2026!"))
    }

    @Test
    fun legiPinIsShownAndChangedByItsRules() {
        JobTestApp.login()
        val viewModel = viewModel<LegiPinViewModel>()
        viewModel.loadLegiPin()
        JobTestApp.idleUntil { viewModel.isLegiPinStored.value }
        assertEquals("4711", viewModel.legiPinText.value)

        viewModel.setEditMode(true)
        // a run, a well-known PIN, the birth year, not four digits
        for (pin in listOf("3456", "0815", "1985", "12a4", "24680")) {
            viewModel.legiPinInput.update(pin)
            assertFalse(pin, viewModel.pinValidator.validate())
        }
        viewModel.legiPinInput.update("2580")
        assertTrue(viewModel.pinValidator.validate())
        runBlocking { viewModel.saveLegiPin("2580") }
        assertEquals("2580", backend.snapshot().getAsJsonObject("customers").getAsJsonObject("1000001").get("legiPin").asString)
        JobTestApp.idleUntil { viewModel.legiPinText.value == "2580" }
    }

    /** The older screens' login, as their LoginActivity does it. */
    private fun olderLogin() =
        DependencyInjector.root.unresolved<LoginModel>().login("max.mustermann", "Sommer2024!").toBlocking().first()

    @Test
    fun olderLegiPinScreenShowsThePin() {
        olderLogin()
        val activity = Robolectric.buildActivity(LegiPinActivity::class.java).setup().get()
        val value = activity.findViewById<TextView>(de.talvovio.meincongstar.R.id.legi_pin_value)
        JobTestApp.idleUntil { value.text.toString() == "4711" }
    }

    @Test
    fun pinAndPukOfTheContractsSimCards() {
        olderLogin()
        DependencyInjector.root.unresolved<CustomerModel>().forceLoad().await()
        val viewModel = viewModel<PinPuksViewModel>()
        JobTestApp.idleUntil { viewModel.pinPuks.value != null }
        assertEquals(listOf(Triple("Haupt-SIM", "1234", "12345678")), viewModel.pinPuks.value!!.map { Triple(it.title, it.pin, it.puk) })
    }
}
