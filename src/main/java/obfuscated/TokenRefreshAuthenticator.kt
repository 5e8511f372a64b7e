/*
 * OkHttp authenticator that acts on the WWW-Authenticate content. On "refresh" it refreshes the
 * access token synchronously and retries the request with the new bearer token. On
 * "reauthenticate" it throws ReauthenticationRequiredException, and otherwise it returns null,
 * which tells OkHttp not to retry.
 */
package obfuscated

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.oauth.ReauthenticationRequiredException
import java.util.concurrent.CountDownLatch
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@ContributesTo
class TokenRefreshAuthenticator @Inject constructor(val authModel: AuthModel) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        var request: Request? = null
        // Without a WWW-Authenticate header there is no challenge to answer.
        val challenges = response.headers.get("WWW-Authenticate") ?: return null
        // These are substring checks, so a header containing both words takes the refresh path.
        if (challenges.contains("refresh")) {
            AppLogger.info("Authenticating for response: %s", response)
            AppLogger.info("Challenges: %s", response.challenges())
            val refreshAccessTokenCallable = TokenRefreshCallable(authModel, response)
            // Blocks until the token refresh has delivered a value or an error; an error is
            // rethrown here.
            val value = rx.Single.fromCallable(refreshAccessTokenCallable).toBlocking().value()
            // A false result leaves request null, so OkHttp gives up and returns the response.
            if (value as Boolean) {
                val builder = response.request.newBuilder()
                // The token is read after the refresh so that the retried request carries the new
                // one.
                builder.header("Authorization", "Bearer ${authModel.systemDataStore.getLoginAccessToken()}")
                request = builder.build()
            }
        } else if (challenges.contains("reauthenticate")) {
            throw ReauthenticationRequiredException()
        }
        return request
    }
}
