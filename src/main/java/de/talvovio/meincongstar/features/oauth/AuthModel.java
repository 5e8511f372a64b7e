/*
 * Keeps the OAuth tokens and customer data in SystemDataStore and coordinates token refresh,
 * logout and reauthentication around them. A 401 from the network enters through checkTokenAsync,
 * which runs the synchronized refreshTokenIfNeeded. If the server rejects the refresh token as
 * invalid_token, the user is logged out and the login screen is opened. loginState mirrors whether
 * an access token is stored: the constructor seeds it, and clearTokens and saveTokens update it.
 * reauthenticationResults carries the outcome of a reauthentication flow back to the caller of
 * requestReauthentication. The inactivity logout only works while a caller holds the subscription
 * from subscribeToForegroundChanges.
 */
package de.talvovio.meincongstar.features.oauth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.talvovio.meincongstar.features.biometrics.BiometricsHelper;
import de.talvovio.meincongstar.features.contracts.ContractsActivity;
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo;
import de.talvovio.meincongstar.features.login.LoginActivity;
import de.talvovio.meincongstar.core.network.mars.login.LoginResponse;
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError;
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse;
import de.talvovio.meincongstar.features.reauthentication.ReauthenticationActivity;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.ForegroundActivityProvider;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.database.WipeDataModel;
import de.talvovio.meincongstar.shared.network.MarsError;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.util.AppInBackgroundTracker;
import de.talvovio.meincongstar.shared.util.Clock;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.threeten.bp.LocalDateTime;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@ApplicationScope
@Singleton
public class AuthModel {
    private final SystemDataStore dataStore;
    /**
     * A PublishSubject only reaches observers that are subscribed when onNext runs, so any outcome
     * emitted before someone subscribes to requestReauthentication's result is lost.
     */
    private final PublishSubject<Boolean> reauthenticationResults = PublishSubject.create();
    /**
     * Replays the latest login flag to each new subscriber, and the constructor seeds it, so
     * observeLoginState emits right away.
     */
    private final BehaviorSubject<Boolean> loginState = BehaviorSubject.create();
    private final AppInBackgroundTracker backgroundTracker;
    private final ForegroundActivityProvider foregroundActivityProvider;
    private final Application application;
    private final AuthService authService;
    private final WipeDataModel wipeDataModel;
    private final Converter<ResponseBody, OauthErrorResponse> errorConverter;
    private final ViewAndEventTracking tracking;
    private final Clock clock;
    private final BiometricsHelper biometricsHelper;
    /**
     * Held in memory only and not persisted; it stays null until setForcedUpdateInfo is called.
     */
    private ForcedUpdateInfo forcedUpdateInfo = null;

    @Inject
    public AuthModel(
            Application application,
            SystemDataStore dataStore,
            AuthService authService,
            ViewAndEventTracking tracking,
            Converter<ResponseBody, OauthErrorResponse> errorConverter,
            WipeDataModel wipeDataModel,
            AppInBackgroundTracker backgroundTracker,
            ForegroundActivityProvider foregroundActivityProvider,
            BiometricsHelper biometricsHelper,
            Clock clock) {
        this.application = application;
        this.dataStore = dataStore;
        this.authService = authService;
        this.tracking = tracking;
        this.biometricsHelper = biometricsHelper;
        this.errorConverter = errorConverter;
        this.wipeDataModel = wipeDataModel;
        this.backgroundTracker = backgroundTracker;
        this.foregroundActivityProvider = foregroundActivityProvider;
        this.clock = clock;

        // Derives the initial login state from persisted tokens, so after an app restart with a
        // stored access token, observers see true.
        loginState.onNext(hasAccessToken());
    }

    /**
     * Error path of the foreground-activity wait, including its 5-minute timeout; it emits false
     * so a caller waiting on requestReauthentication gets an answer instead of waiting forever.
     */
    private void onReauthenticationTimeout(Throwable throwable) {
        Timber.w(throwable, "Timeout while waiting for the active activity for displaying the reauthentication dialog.");
        onReauthenticationFailed();
    }

    /**
     * Maps a revalidate call to one outcome. A transport error is passed on unchanged. A 2xx
     * response emits true and completes. A 400 emits OauthError("invalid_token") only when
     * error_description equals invalid_token; any other description, or a missing one, becomes
     * wrong_credentials. Any other status becomes a MarsError carrying the HTTP message. For
     * example, a 400 with {"error_description":"invalid_grant"} yields wrong_credentials.
     */
    private void handleRevalidateResult(
            Subscriber<? super Boolean> subscriber, Result<Void> voidResult, String password) {
        if (voidResult.error() != null) {
            subscriber.onError(voidResult.error());
        } else {
            Response<Void> voidResponse = voidResult.response();
            if (voidResponse.isSuccessful()) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                if (voidResponse.code() == 400) {
                    // Reads the 400 error body as a JSON object, only to extract
                    // error_description.
                    JsonObject errorObj = new JsonParser().parse(voidResponse.errorBody().charStream()).getAsJsonObject();

                    JsonElement errorObject = errorObj.get("error_description");
                    String errorDescription =
                            (errorObject == null || errorObject.isJsonNull()) ? null : errorObject.getAsString();
                    if ("invalid_token".equals(errorDescription)) {
                        subscriber.onError(new OauthError("invalid_token"));
                    } else {
                        subscriber.onError(new OauthError("wrong_credentials"));
                    }
                } else {
                    subscriber.onError(new MarsError(voidResponse.message()));
                }
            }
        }
    }

    private void startReauthenticationActivity(Activity activeActivity, @StringRes int reauthenticationInfoText) {
        Intent intent = new Intent(activeActivity, ReauthenticationActivity.class);
        intent.putExtra("REAUTHENTICATION_INFO_TEXT", reauthenticationInfoText);
        // CLEAR_TOP closes any activities above an existing ReauthenticationActivity in the task,
        // so repeated requests do not stack several reauthentication screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activeActivity.startActivity(intent);
        Timber.d("Started reauthentication activity.");
    }

    /**
     * Fire-and-forget server logout that uses the tokens captured before they were cleared
     * locally. Its result is only logged, and onErrorComplete swallows failures, so the local
     * logout never waits on or fails because of the network.
     */
    private void logout(String oldAccessToken, String oldRefreshToken) {
        authService
                .logout(oldAccessToken, oldRefreshToken)
                .subscribeOn(Schedulers.io())
                .doOnNext(
                        voidResult -> {
                            if (voidResult.isError()) {
                                Timber.e(voidResult.error(), "logout failed");
                            } else {
                                Timber.i("logout successful");
                            }
                        })
                .toCompletable()
                .onErrorComplete()
                .subscribe();
    }

    private Completable wipeCustomerData() {
        return wipeDataModel
                .clearData()
                .doOnError(e -> Timber.e(e, "Could not wipe CustomerData"))
                .doOnCompleted(() -> Timber.d("CustomerData wiped"));
    }

    /**
     * Synchronized so that concurrent 401s do not each refresh: a thread that waited here finds
     * the stored token already replaced. It returns true when the request may be retried, either
     * because another thread refreshed the token or because this refresh succeeded. It returns
     * false when no refresh token is stored or the refresh fails. It blocks the calling thread for
     * the whole network round trip.
     */
    private synchronized boolean refreshTokenIfNeeded(okhttp3.Response response) {
        String accessToken = getAccessToken();
        // The failed request used an older token than the stored one, so it was already refreshed
        boolean isTokenUpToDate =
                response != null
                        && accessToken != null
                        && !response.request().header("Authorization").contains(accessToken)
                        && !response.request().header("Authorization").contains("CUSTOMER_ID_MISSING");
        // Example: the request went out with Bearer A while the store now holds B, so retrying
        // with B is enough. A request carrying the placeholder header, a null response or no
        // stored token falls through to a real refresh.
        if (isTokenUpToDate) {
            return true;
        }

        final String refreshToken = getRefreshToken();
        if (refreshToken == null) {
            return false;
        }

        final String grantType = "refresh_token";
        final String deviceType = "app permanent";
        // The blocking call keeps the lock held until the new tokens are saved, so the next
        // waiting thread sees them.
        final Result<LoginResponse> result =
                authService.refreshToken(grantType, refreshToken, deviceType).toBlocking().first();
        if (!result.isError() && result.response().isSuccessful()) {
            final LoginResponse body = result.response().body();

            Timber.d("Set Access Token");
            final String accessTokenNew = body.getAccessToken();
            Timber.d("Set Refresh Token");
            // saveTokens also pushes the new login state to observers.
            saveTokens(accessTokenNew, body.getRefreshToken());

            final String customerId = body.getCustomerId();
            Timber.d("Set Customer ID: %s", customerId);
            saveCustomerId(customerId);

            return true;
        } else {
            // Only a 400 response with a body is examined further. Network errors and other status
            // codes simply return false, without logging out.
            if (result.response() != null && result.response().code() == 400) {
                final ResponseBody errorBody = result.response().errorBody();
                if (errorBody == null) {
                    Timber.e(
                            "Auth Token Error: %s (errorBody is null)", result.response().raw().toString());
                } else {
                    handleAuthTokenError(errorBody);
                }
            }
        }

        return false;
    }

    /**
     * Converts the error body. Only an invalid_token description triggers the heavy logout, and
     * the login screen opens after that logout completes. Other descriptions and conversion
     * failures are only logged.
     */
    private void handleAuthTokenError(ResponseBody errorBody) {
        try {
            Timber.e("Auth Token Error: %s", errorBody.toString());
            if ("invalid_token".equals(errorConverter.convert(errorBody).getErrorDescription())) {
                // The refresh token is no longer valid: log out and show the login screen.
                tracking.trackEvent(TrackedEvents.heavyLogoutByInvalidToken);
                logout().subscribe(this::openLogin);
            }
        } catch (IOException e) {
            Timber.e(e, "Auth Token Error, couldn't serialize body");
        }
    }

    /* PUBLIC METHODS */

    public Completable logout() {
        // Captured before clearTokens runs, so the server-side logout can still present them.
        String oldAccessToken = getAccessToken();
        String oldRefreshToken = getRefreshToken();

        // Lazy: nothing happens until the Completable is subscribed. The order is: clear the local
        // tokens (login state becomes false), then wipe customer data on the io scheduler.
        // onErrorComplete lets the completion steps run even if the wipe fails. Those steps are
        // the server logout, clearing the customer id, and emitting false to anyone waiting on a
        // reauthentication.
        return Completable.fromAction(this::clearTokens)
                .andThen(wipeCustomerData())
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .doOnCompleted(
                        () -> {
                            logout(oldAccessToken, oldRefreshToken);
                            saveCustomerId(null);
                            onReauthenticationFailed();
                        })
                .onErrorComplete();

    }

    public Observable<Boolean> checkTokenAsync(okhttp3.Response response) {
        // Deferred until subscription; the subscriber's thread decides where the possibly blocking
        // refresh runs.
        return Observable.fromCallable(() -> refreshTokenIfNeeded(response));
    }

    public void clearTokens() {
        dataStore.setAccessToken(null);
        dataStore.setRefreshToken(null);
        loginState.onNext(false);
    }

    /**
     * Tracks the request when source is non-empty, then waits up to 5 minutes for a foreground
     * activity and starts ReauthenticationActivity on the main thread. It returns the next value
     * of reauthenticationResults, which onReauthenticationSucceeded, onReauthenticationFailed or
     * logout produce. Callers must subscribe before that value is emitted.
     */
    public Observable<Boolean> requestReauthentication(
            String source, @StringRes int reauthenticationInfoText) {
        if (!TextUtils.isEmpty(source)) {
            tracking.trackEventWithValue(TrackedEvents.reauthenticationRequired, source);
        }

        AuthModel model = this;
        foregroundActivityProvider
                .getForegroundActivityObservable()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        activeActivity -> {
                            model.startReauthenticationActivity(activeActivity, reauthenticationInfoText);
                        },
                        e -> onReauthenticationTimeout(e));
        // first() completes after a single value, so each call observes exactly one outcome.
        return reauthenticationResults.first();
    }

    public Observable<Boolean> revalidate(String password) {
        return Observable.create(
                subscriber -> {
                    // The access token is read when the returned Observable is subscribed, not
                    // when revalidate is called.
                    authService
                            .revalidate(dataStore.getAccessToken(), password)
                            .subscribeOn(Schedulers.io())
                            .subscribe(voidResult -> handleRevalidateResult(subscriber, voidResult, password), subscriber::onError);
                });
    }

    public void saveTokens(String accessToken, String refreshToken) {
        dataStore.setAccessToken(accessToken);
        dataStore.setRefreshToken(refreshToken);
        loginState.onNext(hasAccessToken());
    }

    public void saveCustomerId(String customerId) {
        dataStore.setCustomerId(customerId);
    }

    public void setForcedUpdateInfo(ForcedUpdateInfo forcedUpdateInfo) {
        this.forcedUpdateInfo = forcedUpdateInfo;
    }

    public void updateCustomerNumber(@Nullable String customerNumber) {
        // Returns early only when the stored number equals the new one. Example: stored "123" and
        // new "123" returns; new "456" stores the number and resets biometrics. With no stored
        // number, even null stores and resets.
        if (hasCustomerNumber() && getCustomerNumber().equals(customerNumber)) {
            return; // no change in customer number
        }

        dataStore.setUsername(customerNumber);
        biometricsHelper.resetAndPrepare();
    }

    public boolean isReauthenticationDue() {
        if (isLoginBlocked()) {
            return false;
        }

        final LocalDateTime timeOfLogin = dataStore.getAppGoesToBackgroundTimestamp();
        if (timeOfLogin == null) {
            return false;
        }

        // Due once the current time is strictly later than the background timestamp plus 1200
        // seconds (20 minutes). Example: backgrounded at 10:00:00, so 10:20:01 gives true and
        // 10:20:00 gives false.
        return LocalDateTime.now(clock).isAfter(timeOfLogin.plusSeconds(1200L));
    }

    public void openContracts() {
        // While the app is in the background the start request is dropped, not queued.
        if (!backgroundTracker.isInBackground()) {
            Intent intent = new Intent(application, ContractsActivity.class);
            // NEW_TASK is needed when starting from the Application context; CLEAR_TASK removes
            // the existing back stack so the user cannot navigate back into it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
        }
    }

    public void openLogin() {
        // NEW_TASK is required because openLoginWithFlags starts from the Application context;
        // CLEAR_TOP reuses the task up to an existing LoginActivity.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        openLoginWithFlags(flags);
    }

    public void openLoginWithFlags(int flags) {
        if (!backgroundTracker.isInBackground()) {
            Intent intent = new Intent(application, LoginActivity.class);
            intent.addFlags(flags);
            application.startActivity(intent);
        }
    }

    /**
     * The caller owns the returned Subscription. Each background state that is emitted is checked:
     * when it is true and reauthentication is due, the user is logged out and the login screen is
     * requested.
     */
    public Subscription subscribeToForegroundChanges() {
        return backgroundTracker
                .observeInBackground()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        inBackground -> {
                            if (inBackground && isReauthenticationDue()) {
                                logout().subscribe();
                                openLogin();
                            }
                        });
    }

    public boolean hasCustomerNumber() {
        return !TextUtils.isEmpty(dataStore.getUsername());
    }

    public void onReauthenticationFailed() {
        reauthenticationResults.onNext(false);
    }

    public void onReauthenticationSucceeded() {
        reauthenticationResults.onNext(true);
    }

    public String getAccessToken() {
        return dataStore.getAccessToken();
    }

    @Nullable
    public String getCustomerId() {
        return dataStore.getCustomerId();
    }

    public String getCustomerIdOrDefault() {
        final String customerId = getCustomerId();
        // Returns "-1" when the stored id is null or empty.
        return TextUtils.isEmpty(customerId) ? "-1" : customerId;
    }

    public String getRefreshToken() {
        return dataStore.getRefreshToken();
    }

    public ForcedUpdateInfo getForcedUpdateInfo() {
        return forcedUpdateInfo;
    }

    public String getCustomerNumber() {
        return dataStore.getUsername();
    }

    public Observable<String> observeCustomerNumber() {
        return dataStore.observeUsername();
    }

    public boolean hasSessionToken() {
        return !TextUtils.isEmpty(dataStore.getSessionToken());
    }

    public boolean hasAccessToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public Observable<Boolean> observeLoginState() {
        // distinctUntilChanged suppresses repeated equal values, for example when saveTokens runs
        // twice with tokens.
        return loginState.distinctUntilChanged();
    }

    public boolean isLoginBlocked() {
        final Boolean isPermanent = dataStore.getPermanentLoginEnabled();
        // An unset flag counts as false.
        if (isPermanent == null) {
            return false;
        } else {
            return isPermanent;
        }
    }
}
