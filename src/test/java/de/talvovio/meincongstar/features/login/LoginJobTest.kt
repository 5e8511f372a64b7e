package de.talvovio.meincongstar.features.login

import android.app.Application
import android.os.Looper
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import kotlinx.coroutines.runBlocking
import obfuscated.ApplicationModule
import obfuscated.ClockModule
import obfuscated.ConfigModule
import obfuscated.DatabaseModule
import obfuscated.DependencyInjector
import obfuscated.NetworkModule
import obfuscated.PreferencesModule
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The job "log in with user and password" as the current LoginViewModel runs it
 * (LoginRepository.login, then AuthModel's stored tokens), built by the app's own container from
 * the modules AppInitializer installs, against the stand-in backend of stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginJobTest {

    private lateinit var backend: StandInBackend
    private lateinit var authModel: AuthModel
    private lateinit var loginRepository: LoginRepository

    @Before
    fun setUp() {
        backend = StandInBackend.startForApp()
        DependencyInjector.reset()
        DependencyInjector.root.apply {
            installModule(ConfigModule())
            installModule(ApplicationModule(RuntimeEnvironment.getApplication()))
            installModule(PreferencesModule())
            installModule(ClockModule())
            installModule(DatabaseModule())
            installModule(NetworkModule())
        }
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
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done)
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
}
