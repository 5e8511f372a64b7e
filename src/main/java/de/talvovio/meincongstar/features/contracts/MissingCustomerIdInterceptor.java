/*
 * OkHttp interceptor that, for a logged-in user, swaps the placeholder customer segment
 * "/customers/-1/" in a request URL for the customer id held in SystemDataStore. Every other
 * request goes on with its URL unchanged.
 */
package de.talvovio.meincongstar.features.contracts;

import android.text.TextUtils;

import de.talvovio.meincongstar.shared.SystemDataStore;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MissingCustomerIdInterceptor implements Interceptor {

    private final SystemDataStore dataStore;

    @Inject
    public MissingCustomerIdInterceptor(SystemDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        String customerId = dataStore.getCustomerId();

        // Logged in means a non-empty stored access token. Without one, or without a stored
        // customer id, the URL is left as it is.
        boolean loggedIn = !TextUtils.isEmpty(dataStore.getAccessToken());
        if (loggedIn) {
            String url = chain.request().url().toString();
            // Replace the placeholder customer id "-1" with the stored one
            if (url.contains("/customers/-1/") && !TextUtils.isEmpty(customerId)) {
                // Every occurrence is replaced. For example, with stored id 42,
                // .../customers/-1/contracts becomes .../customers/42/contracts.
                requestBuilder.url(url.replace("/customers/-1/", "/customers/" + customerId + "/"));
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
