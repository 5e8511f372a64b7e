package obfuscated;

import de.talvovio.meincongstar.core.SystemDataStore;
import de.talvovio.meincongstar.core.models.oauth.AuthModel;
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Refreshes the login tokens under the shared refresh lock. Returns true when a usable access
 * token is stored afterwards, and false when a refresh is impossible or fails.
 */
public final class TokenRefreshCallable implements Callable<Boolean> {
    public final AuthModel authModel;
    public final RawResponse response;

    public TokenRefreshCallable(AuthModel authModel, RawResponse response) {
        this.authModel = authModel;
        this.response = response;
    }

    @Override
    public final Boolean call() {
        AuthModel authModel = this.authModel;
        SystemDataStore dataStore = authModel.systemDataStore;
        ReentrantLock refreshLock = authModel.refreshLock;
        // The lock is held across the whole check and refresh, so concurrent callers run one at a
        // time and a later caller sees the tokens an earlier one stored.
        refreshLock.lock();
        try {
            String loginAccessToken = dataStore.getLoginAccessToken();
            RawResponse response = this.response;
            // With no response or no stored token, the code goes on to a refresh. It does the same
            // when the header carries CUSTOMER_ID_MISSING.
            String authorization = response != null ? response.request.headers.get("Authorization") : null;
            // The stored token differs from the one the failed request was sent with
            if (response != null && loginAccessToken != null
                    && (authorization == null || !kotlin.text.b.o(authorization, loginAccessToken, false))
                    && (authorization == null || !kotlin.text.b.o(authorization, "CUSTOMER_ID_MISSING", false))) {
                // The stored token is not the one the request carried, so no new token call is
                // made.
                return Boolean.TRUE;
            }
            String value = dataStore.loginRefreshToken.getValue();
            // An absent or empty refresh token cannot be exchanged, so false is returned without a
            // network call.
            if (value == null || value.length() == 0) {
                return Boolean.FALSE;
            }
            rx.j<CallResult<LoginResponse>> request = authModel.publicServices.loginApi.requestToken("refresh_token", value, "app permanent");
            rx.j scheduled = request.e(((AppSchedulers.Holder) null).scheduler);
            AtomicReference atomicReference = new AtomicReference<>();
            AtomicReference atomicReference2 = new AtomicReference<>();
            // The latch blocks this thread until the single token request delivers a result or an
            // error, which keeps the call synchronous while the lock is held.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            LatchAwait.awaitForComplete(countDownLatch, scheduled.j(new BlockingSingleSubscriber(countDownLatch, atomicReference2, atomicReference)));
            // An error from the request goes to ExceptionUtils.propagate instead of becoming
            // false. The finally block still releases the lock.
            if (atomicReference2.get() != null) {
                ExceptionUtils.propagate((Throwable) atomicReference2.get());
                throw null;
            }
            CallResult result = (CallResult) atomicReference.get();
            boolean failed = result.error != null;
            ApiResponse apiResponse = result.response;
            if (!failed && apiResponse.raw.isSuccessful()) {
                LoginResponse loginResponse = (LoginResponse) apiResponse.body;
                AppLogger.Logger logger = AppLogger.LOG;
                // Only the masked form *** reaches the log, never the token itself.
                logger.log("Set Access Token: %s", loginResponse != null ? "***" : null);
                String accessToken = loginResponse.getAccessToken();
                logger.log("Set Refresh Token: %s", "***");
                String refreshToken = loginResponse.getRefreshToken();
                dataStore.loginRefreshToken.setValue(refreshToken);
                dataStore.loginAccessToken.setValue(accessToken);
                return Boolean.TRUE;
            }
            if (apiResponse != null) {
                RawResponse raw = apiResponse.raw;
                // Only a 400 reply with an error body reaches handleTokenError. Every other
                // failure just returns false.
                if (raw.code == 400) {
                    ErrorBody errorBody = apiResponse.errorBody;
                    if (errorBody == null) {
                        AppLogger.LOG.error("Auth Token Error: %s (errorBody is null)", raw.toString());
                    } else {
                        authModel.handleTokenError(errorBody);
                    }
                }
            }
            return Boolean.FALSE;
        } finally {
            refreshLock.unlock();
        }
    }
}
