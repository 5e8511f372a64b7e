/*
 * Runs on each outgoing OkHttp request. When an access token is stored, it sets the Authorization
 * header, or a placeholder header when no customer id is stored. Without a token, a request whose
 * path has no exempt segment fails before reaching the network. AuthModel.refreshTokenIfNeeded
 * treats the placeholder header as always needing a real refresh.
 */
package de.talvovio.meincongstar.features.oauth;

import android.text.TextUtils;

import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the oauth token to outgoing requests and rejects requests that need a token when none is
 * stored.
 */
@ApplicationScope
@Singleton
public final class OauthInterceptor implements Interceptor {
    /**
     * Matched against whole path segments, not substrings: /api/customers/5 is exempt,
     * /api/customersX is not.
     */
    private static final List<String> tokenExemptPaths =
            Collections.unmodifiableList(
                    Arrays.asList(
                            "requestconfirmationcode",
                            "validateconfirmationcode",
                            "setpassword",
                            "validate",
                            "customers",
                            "addresscheck",
                            "privacy-policy"));
    private final SystemDataStore dataStore;

    @Inject
    public OauthInterceptor(SystemDataStore dataStore) {
        this.dataStore = dataStore;
    }

    private boolean requiresToken(HttpUrl url) {
        for (String notRequired : tokenExemptPaths) {
            // Any single exempt segment anywhere in the path is enough to make the token optional.
            if (url.pathSegments().contains(notRequired)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String accessToken = dataStore.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            // The placeholder still marks the request as authenticated but never carries the real
            // token.
            if (TextUtils.isEmpty(dataStore.getCustomerId())) {
                // Without a customer id, send a placeholder token.
                builder.header("Authorization", "Bearer CUSTOMER_ID_MISSING");
            } else {
                builder.header("Authorization", "Bearer " + accessToken);
            }
        } else {
            // If we don't have an access token and we need it = throw exception!
            if (requiresToken(chain.request().url())) {
                // Thrown before chain.proceed, so no network call is made.
                throw new NoRequiredTokenPresentException("You do not have an access token!");
            }
        }
        return chain.proceed(builder.build());
    }
}
