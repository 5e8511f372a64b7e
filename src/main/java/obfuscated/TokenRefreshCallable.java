/*
 * Refreshes the login tokens while holding the auth model's refresh lock. It first compares the
 * Authorization header of the failed request with the stored access token, and returns TRUE
 * without a network call when they differ. Otherwise it sends the stored refresh token, blocks for
 * the reply and, on success, saves both new tokens and returns TRUE. A 400 reply is passed to
 * error handling; every other outcome returns FALSE.
 */
package obfuscated;

import de.talvovio.meincongstar.core.SystemDataStore;
import de.talvovio.meincongstar.core.models.oauth.AuthModel;
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.text.StringsKt;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.Result;
import rx.Single;
import rx.schedulers.Schedulers;

public final class TokenRefreshCallable implements Callable<Boolean> {
    public final AuthModel authModel;
    public final Response response;

    public TokenRefreshCallable(AuthModel authModel, Response response) {
        this.authModel = authModel;
        this.response = response;
    }

    @Override
    public final Boolean call() {
        AuthModel authModel = this.authModel;
        SystemDataStore dataStore = authModel.getSystemDataStore();
        ReentrantLock refreshLock = authModel.getRefreshLock();
        // Taking the lock before reading the stored token makes concurrent callers run one at a
        // time, and a later caller sees the tokens an earlier one saved.
        refreshLock.lock();
        try {
            String loginAccessToken = dataStore.loginAccessTokenValue();
            Response response = this.response;
            // Without a response the header check is skipped, and a refresh is tried whenever a
            // refresh token exists.
            String authorization = response != null ? response.request().header("Authorization") : null;
            // The stored token differs from the one the failed request was sent with
            if (response != null && loginAccessToken != null
                    && (authorization == null || !StringsKt.contains(authorization, loginAccessToken, false))
                    && (authorization == null || !StringsKt.contains(authorization, "CUSTOMER_ID_MISSING", false))) {
                // E.g. stored "abc" with header "Bearer xyz" returns here, and so does a request
                // with no Authorization header; "Bearer abc", or a header containing
                // CUSTOMER_ID_MISSING, goes on to refresh.
                return Boolean.TRUE;
            }
            String value = dataStore.getLoginRefreshToken().getValue();
            // A null or empty refresh token leaves nothing to send.
            if (value == null || value.length() == 0) {
                return Boolean.FALSE;
            }
            Single<Result<LoginResponse>> request = authModel.getPublicServices().getDelegate().loginByRefreshToken("refresh_token", value, "app permanent");
            Single<Result<LoginResponse>> scheduled = request.subscribeOn(Schedulers.io());
            // Blocks this thread until the single token request delivers a result or an error,
            // which keeps the call synchronous while the lock is held. An error is rethrown; the
            // finally block still releases the lock.
            Result<LoginResponse> result = scheduled.toBlocking().value();
            boolean failed = result.error() != null;
            retrofit2.Response<LoginResponse> apiResponse = result.response();
            // A transport error and a reply outside 200 to 299 both skip this branch.
            if (!failed && apiResponse.isSuccessful()) {
                LoginResponse loginResponse = apiResponse.body();
                AppLogger.Logger logger = AppLogger.LOG;
                logger.log("Set Access Token: %s", loginResponse != null ? "***" : null);
                String accessToken = loginResponse.getAccessToken();
                logger.log("Set Refresh Token: %s", "***");
                String refreshToken = loginResponse.getRefreshToken();
                dataStore.getLoginRefreshToken().setValue(refreshToken);
                dataStore.getLoginAccessToken().setValue(accessToken);
                return Boolean.TRUE;
            }
            if (apiResponse != null) {
                Response raw = apiResponse.raw();
                // Only a 400 reply gets error handling: its error body goes to handleTokenError,
                // or the raw response is logged when there is no body.
                if (raw.code() == 400) {
                    ResponseBody errorBody = apiResponse.errorBody();
                    if (errorBody == null) {
                        AppLogger.LOG.error("Auth Token Error: %s (errorBody is null)", raw.toString());
                    } else {
                        authModel.handleTokenError(errorBody);
                    }
                }
            }
            return Boolean.FALSE;
        } finally {
            // Also releases the lock on the early TRUE and FALSE returns above.
            refreshLock.unlock();
        }
    }
}
