package de.talvovio.meincongstar.shared.network;

import de.talvovio.meincongstar.features.oauth.AuthModel;
import de.talvovio.meincongstar.injection.ApplicationScope;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Listens for 409 responses by the API and reacts through the {@link AuthModel}. Handling is synchronized so that
 * concurrent conflicting responses are processed one at a time.
 */
@ApplicationScope
@Singleton
public class NonAdministrableContractInterceptor implements Interceptor {
    private final AuthModel authModel;

    @Inject
    public NonAdministrableContractInterceptor(AuthModel authModel) {
        this.authModel = authModel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response is passed through unchanged in every case, so a 409 still reaches the
        // caller after handling.
        Response r = chain.proceed(chain.request().newBuilder().build());
        return handleConflict(r);
    }

    /**
     * Public so a response obtained elsewhere can go through the same 409 handling.
     */
    public Response handleConflict(Response r) {
        if (r.code() == 409) {
            // The token check and openContracts run under one lock on this singleton, so
            // concurrent 409s never interleave these calls.
            synchronized (this) {
                if (authModel.hasAccessToken()) {
                    authModel.openContracts();
                }
            }
        }
        return r;
    }
}
