package obfuscated

import android.app.Application
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.retrofit.NotAuthenticatedException
import de.talvovio.meincongstar.features.login.LoginModel
import de.talvovio.meincongstar.shared.network.MarsAPI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.talvovio.meincongstar.features.oauth.AuthModel as OlderAuthModel

/**
 * The job "refresh the token": an expired access token is answered 401 by the stand-in; the app's
 * authenticator (TokenRefreshAuthenticator with TokenRefreshCallable; the older TokenAuthenticator) refreshes
 * it and repeats the request; an unknown refresh token logs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun expiredTokenIsRefreshedAndAnUnknownRefreshTokenLogsOut() {
        JobTestApp.login()
        val authModel = DependencyInjector.root.unresolved<AuthModel>()
        val store = authModel.systemDataStore
        val api = DependencyInjector.root.unresolved<MarsApi>()
        val expired = store.getLoginAccessToken()!!
        backend.expireAccessToken(expired)

        // The call must succeed on its own: the refresh happens inside it, so afterwards the store
        // holds another access token.
        runBlocking { api.getPermissions(store.getCustomerId()!!) }
        assertNotEquals(expired, store.getLoginAccessToken())

        // Only the refresh token is replaced, so the next expiry forces a refresh with a token the
        // backend does not know.
        store.loginRefreshToken.value = "rt-unknown"
        backend.expireAccessToken(store.getLoginAccessToken())
        assertThrows(NotAuthenticatedException::class.java) { runBlocking { api.getPermissions(store.getCustomerId()!!) } }
        // The Logout event may come after the call has thrown, so the test idles until it is seen
        // before checking isAuthenticated.
        JobTestApp.idleUntil { authModel.authState.value == AuthEvent.Logout }
        assertFalse(authModel.isAuthenticated())
    }

    @Test
    fun olderApiRefreshesAnExpiredToken() {
        DependencyInjector.root.unresolved<LoginModel>().login("max.mustermann", "Sommer2024!").toBlocking().first()
        val authModel = DependencyInjector.root.unresolved<OlderAuthModel>()
        val api = DependencyInjector.root.unresolved<MarsAPI>()
        val expired = authModel.accessToken
        backend.expireAccessToken(expired)

        assertEquals("4711", api.legiPin().toBlocking().first().response()!!.body()!!.legipin)
        assertNotEquals(expired, authModel.accessToken)

        authModel.saveTokens(authModel.accessToken, "rt-unknown")
        backend.expireAccessToken(authModel.accessToken)
        // The older API does not throw on a failed refresh: the 401 comes back as the response
        // code, and the test then idles until the access token is cleared.
        assertEquals(401, api.legiPin().toBlocking().first().response()!!.code())
        JobTestApp.idleUntil { authModel.accessToken.isNullOrEmpty() }
    }
}
