/*
 * OkHttp calls authenticate after a 401, and the WWW-Authenticate header decides what happens. A
 * refresh challenge blocks on AuthModel's token refresh and then retries the request with the
 * stored access token. A reauthenticate challenge fails the call with
 * ReauthenticationRequiredException. Anything else, including a missing header, returns null, so
 * OkHttp hands the 401 to the caller.
 */
package de.talvovio.meincongstar.features.oauth;

import de.talvovio.meincongstar.injection.ApplicationScope;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

/**
 * Custom token authenticator class used to handle 401 UNAUTHORIZED for access tokens
 */
@ApplicationScope
@Singleton
public class TokenAuthenticator implements Authenticator {

    private final AuthModel authModel;

    @Inject
    public TokenAuthenticator(AuthModel authModel) {
        this.authModel = authModel;
    }

    /**
     * Blocks OkHttp's calling thread until refreshTokenIfNeeded finishes; fromCallable emits
     * exactly one value, which toSingle requires.
     */
    private boolean tryRefreshToken(Response response) {
        Timber.d("Authenticating for response: %s", response);
        Timber.d("Challenges: %s", response.challenges());

        return authModel.checkTokenAsync(response)
                .toSingle()
                .toBlocking()
                .value();
    }

    @Override
    public Request authenticate(Route route, Response response) throws ReauthenticationRequiredException {
        String authHeader = response.headers().get("WWW-Authenticate");
        if (authHeader == null) {
            return null;
        }

        // The refresh check runs first, so a header that contains both words triggers a refresh.
        if (authHeader.contains("refresh")) {
            if (tryRefreshToken(response)) {
                // The token is read after the refresh, so the retry carries either the new token
                // or one that another thread stored.
                return withNewAccessToken(response);
            } else {
                // Returning null stops OkHttp from retrying, and the original 401 response is
                // delivered.
                return null;
            }
        } else if (authHeader.contains("reauthenticate")) {
            throw new ReauthenticationRequiredException();
        }

        return null;
    }

    public Request withNewAccessToken(Response response) {
        Request.Builder builder = response.request().newBuilder();
        builder.header("Authorization", "Bearer " + authModel.getAccessToken());
        return builder.build();
    }
}
