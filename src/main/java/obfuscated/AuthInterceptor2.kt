package obfuscated

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.models.oauth.ReauthenticationRequiredException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

@Singleton2
@ContributesTo
class AuthInterceptor2 @Inject constructor(val authModel: AuthModel) : HttpAuthenticator {
    override fun intercept(route: HttpRoute?, response: HttpResponse): HttpRequest? {
        var request: HttpRequest? = null
        // The !! throws NullPointerException when the response has no WWW-Authenticate header.
        val challenges = response.headers.get("WWW-Authenticate")!!
        // A "refresh" challenge refreshes the token, "reauthenticate" throws, and any other
        // challenge returns null.
        if (challenges.contains("refresh")) {
            AppLogger.info("Authenticating for response: %s", response)
            AppLogger.info("Challenges: %s", response.challenges())
            val refreshAccessTokenCallable = TokenRefreshCallable(authModel, response)
            val observable = rx.j.l(CallableSubscribeAction(refreshAccessTokenCallable))
            val single = rx.n(SingleSubscribeAction(observable))
            val value = AtomicReference<Any?>()
            val error = AtomicReference<Throwable?>()
            val latch = CountDownLatch(1)
            // Blocks until the token refresh has delivered a value or an error.
            LatchAwait.awaitCompletion(latch, single.b(ValueLatchSubscriber(value, latch, error)))
            val failure = error.get()
            if (failure != null) {
                ErrorPropagation.propagate(failure)
                // Makes sure this branch never falls through, even if propagate returns.
                throw NullPointerException()
            }
            // The refresh result must be a Boolean; false leaves the request null. The new header
            // carries the token read after the refresh.
            if (value.get() as Boolean) {
                val builder = response.request.newBuilder()
                builder.header("Authorization", "Bearer ${authModel.systemDataStore.getAccessToken()}")
                request = builder.build()
            }
        } else if (challenges.contains("reauthenticate")) {
            throw ReauthenticationRequiredException()
        }
        return request
    }
}
