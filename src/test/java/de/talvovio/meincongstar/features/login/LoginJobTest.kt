package de.talvovio.meincongstar.features.login

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.features.reauthentication.ReauthenticationViewModel
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The jobs "log in with user and password", "log out", the session and "re-authenticate" as the current screens
 * run them (LoginViewModel, LoginRepository, AuthModel, ReauthenticationViewModel), with the app's
 * modules installed by its own initializers, against the stand-in backend of stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginJobTest {

    private lateinit var backend: StandInBackend
    private lateinit var authModel: AuthModel
    private lateinit var loginRepository: LoginRepository

    /** A screen's view model, as InjectingViewModelFactory builds it. */
    private inline fun <reified T : ViewModel> viewModel(): T = DependencyInjector.root.resolve(
        T::class.java, Keys.keyFor<T>(), false, mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle())
    )

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        authModel = DependencyInjector.root.unresolved<AuthModel>()
        loginRepository = DependencyInjector.root.unresolved<LoginRepository>()
        authModel.systemDataStore.loginAccessToken.value = null
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun correctLoginAuthenticatesAndLogoutClearsTheSession() {
        assertFalse(authModel.isAuthenticated())

        runBlocking { loginRepository.login("max.mustermann", "Sommer2024!") }

        assertTrue(authModel.isAuthenticated())
        assertNotNull(authModel.systemDataStore.loginRefreshToken.value)
        assertTrue(authModel.systemDataStore.customerId.value != "-1")

        // Logout: tokens are cleared locally (the wipe resets on the main thread, so idle it).
        var done = false
        authModel.createLogoutRequest().subscribe { done = true }
        JobTestApp.idleUntil { done }
        assertFalse(authModel.isAuthenticated())
    }

    @Test
    fun wrongPasswordGivesWrongCredentialsError() {
        try {
            runBlocking { loginRepository.login("max.mustermann", "falsch") }
            fail("login with a wrong password succeeded")
        } catch (e: OauthError) {
            assertEquals(OauthError.WRONG_CREDENTIALS, e.message)
        }
        assertFalse(authModel.isAuthenticated())
    }

    @Test
    fun loginScreenShowsTheAppsMessagesThenLogsIn() {
        val viewModel = viewModel<LoginViewModel>()
        val wrongCredentials = string(R.string.login_error_wrong_credentials)
        viewModel.username.value = "max.mustermann"

        // An empty field: the message, and no request.
        viewModel.validateCredentials()
        assertEquals(wrongCredentials, viewModel.uiState.value.errorMessage)

        // A wrong password twice: the message, then the password-reset hint.
        viewModel.password.value = "falsch"
        for (attempt in 1..2) {
            viewModel.loginStatus.value = LoginViewModel.LoginStatus.None
            viewModel.validateCredentials()
            JobTestApp.idleUntil { viewModel.loginStatus.value is LoginViewModel.LoginStatus.LoginError }
            assertEquals(wrongCredentials, viewModel.uiState.value.errorMessage)
        }
        assertTrue(viewModel.showPasswordResetHint.value)

        viewModel.password.value = "Sommer2024!"
        viewModel.validateCredentials()
        JobTestApp.idleUntil { viewModel.loginStatus.value == LoginViewModel.LoginStatus.ContractsLoadedButNoContractSelected }
        assertTrue(authModel.isAuthenticated())
        assertEquals(null, viewModel.uiState.value.errorMessage)
    }

    @Test
    fun sessionExpiresTwentyMinutesInTheBackgroundUnlessPermanent() {
        val store = authModel.systemDataStore
        store.loginPermanentlyEnabled.value = false
        store.loginAppWentToBackgroundTimestamp.value = System.currentTimeMillis() - 19 * 60_000
        assertFalse(authModel.isTokenExpired())
        store.loginAppWentToBackgroundTimestamp.value = System.currentTimeMillis() - 21 * 60_000
        assertTrue(authModel.isTokenExpired())
        store.loginPermanentlyEnabled.value = true
        assertFalse(authModel.isTokenExpired())
    }

    @Test
    fun reauthenticationChecksThePasswordWithTheServer() {
        JobTestApp.login()
        val viewModel = viewModel<ReauthenticationViewModel>()
        viewModel.validator // registers the field
        val error = viewModel.password.errorMessage.also { it.observeForever { } }

        viewModel.login("falsch", LoginType.CLASSIC)
        JobTestApp.idleUntil { error.value != null }
        assertEquals(string(R.string.reauthentication_failed), error.value.toString())

        val events = mutableListOf<ReauthenticationViewModel.Event>()
        viewModel.events.observeForever { events += it }
        viewModel.login("Sommer2024!", LoginType.CLASSIC)
        JobTestApp.idleUntil { events.isNotEmpty() }
        assertTrue(events[0] is ReauthenticationViewModel.Event.FinishSuccessfully)
    }
}
