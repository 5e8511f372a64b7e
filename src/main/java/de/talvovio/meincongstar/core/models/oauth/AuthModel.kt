/*
 * Holds login state on top of SystemDataStore and runs logout, token refresh and inactivity
 * checks. authState carries AuthEvent values; it starts at Idle and is set to Logout after
 * handleTokenError sees an invalid token. Logout clears the local tokens, wipes customer data,
 * then notifies the server with the tokens captured when the request was created. Token refresh
 * runs on RxJava's IO scheduler and reports back through TokenRefresh.onFinished.
 */
package de.talvovio.meincongstar.core.models.oauth

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState
import java.io.IOException
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.ResponseBody
import retrofit2.Converter
import obfuscated.ForwardingMarsApi
import javax.inject.Inject
import obfuscated.Logger2
import obfuscated.RetainedMarker
import javax.inject.Singleton
import rx.Completable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import obfuscated.TokenRefreshCallable

@Singleton
@RetainedMarker
class AuthModel @Inject constructor(
    val systemDataStore: SystemDataStore,
    val publicServices: ForwardingMarsApi,
    private val wipeDataModel: WipeDataModel,
    private val clock: Clock,
    private val errorConverter: Converter<ResponseBody, OauthErrorResponse>,
) {

    /**
     * Has no replay and an unbounded extra buffer with DROP_OLDEST, so emit never suspends; values
     * sent while nobody collects are lost.
     */
    val eventFlow = MutableSharedFlow<Boolean>(0, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
    val refreshLock = ReentrantLock()
    val authState = MutableStateFlow<AuthEvent>(AuthEvent.Idle)

    /**
     * IOExceptions from the conversion are only logged, while other exceptions from the converter
     * reach the caller.
     */
    fun handleTokenError(errorBody: ResponseBody) {
        try {
            Logger2.debug("Auth Token Error: %s", errorBody.toString())
            val errorResponse: OauthErrorResponse? = errorConverter.convert(errorBody)

            // Only an invalid token logs out; Logout is emitted after the logout Completable
            // completes, which it always does because its errors are swallowed. The wipe runs on
            // the main thread, while this is called from the network thread of the refresh.
            if ("invalid_token" == errorResponse?.errorDescription) {
                createLogoutRequest()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe { authState.value = AuthEvent.Logout }
            }
        } catch (e: IOException) {
            Logger2.error(e, "Auth Token Error, couldn't deserialize body")
        }

    }

    fun isAuthenticated(): Boolean = isAuthenticatedFlow().value

    /**
     * Authenticated means the access token is neither null nor empty; each call builds a new
     * derived flow.
     */
    fun isAuthenticatedFlow(): DerivedStateFlow<Boolean> {
        return systemDataStore.loginAccessTokenFlow
            .mapState { !it.isNullOrEmpty() }
    }

    /**
     * The Completable is cold: nothing runs until it is subscribed, yet the tokens are captured
     * when this method is called, not at subscription.
     */
    fun createLogoutRequest(): Completable {
        val oldAccessToken = systemDataStore.getLoginAccessToken()
        val oldRefreshToken = systemDataStore.loginRefreshToken.value

        // Local tokens are cleared first, the server logout uses the tokens captured above
        return Completable.fromAction {
            systemDataStore.loginAccessToken.value = null
            systemDataStore.loginRefreshToken.value = null
            systemDataStore.loginAccessTokenExpiration.value = -1
        }
            .andThen(
                wipeDataModel.wipeOnLogout()
                    .doOnError { e -> Logger2.error(e, "Could not wipe CustomerData") }
                    .doOnCompleted { }
            )
            .onErrorComplete()
            .doOnCompleted {
                // This runs even when the wipe failed, because the preceding onErrorComplete turns
                // that failure into completion. The returned subscription is not kept, and the
                // result is only logged by TriggerLogoutResultHandler.
                publicServices.logout(
                    oldAccessToken,
                    oldRefreshToken,
                ).subscribe(TriggerLogoutResultHandler::invoke)
            }
            .onErrorComplete()
    }

    /**
     * The stored password is kept only when the same non-empty login name comes in again: with
     * "u1" stored, "u1" returns early, while "u2" or null replaces the name (null becomes "") and
     * clears the encrypted password and IV.
     */
    fun setUserId(userId: String?) {
        if (!TextUtils.isEmpty(systemDataStore.getLoginName()) && systemDataStore.getLoginName() == userId) {
            return
        }
        systemDataStore.loginName.value = userId ?: ""
        systemDataStore.loginEncryptedPassword.value = null
        systemDataStore.loginCryptoInitVector.value = null
    }

    /**
     * Exchanges the stored refresh token for new login tokens through
     * publicServices.loginByRefreshToken (see [TokenRefreshCallable]) on the IO scheduler.
     * [TokenRefresh.onFinished] runs once the attempt has ended, whether it succeeded or not.
     */
    fun refreshToken(): TokenRefresh =
        TokenRefresh(Single.fromCallable(TokenRefreshCallable(this, null)).subscribeOn(Schedulers.io()))

    class TokenRefresh(private val request: Single<Boolean>) {
        // Each call subscribes anew and so starts another refresh; action runs after a success
        // with either Boolean value, or after an error has been logged.
        fun onFinished(action: () -> Unit): Subscription = request.subscribe(
            { action() },
            { e -> Logger2.error(e, "Token refresh failed"); action() }
        )
    }

    @VisibleForTesting
    fun isTokenExpired(): Boolean {
        if (systemDataStore.loginPermanentlyEnabled.value) {
            return false
        }

        val loginAppWentToBackgroundTimestamp = systemDataStore.loginAppWentToBackgroundTimestamp.value
        val appWentToBackgroundTimestamp = loginAppWentToBackgroundTimestamp?.let {
            LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
        }

        // The token is expired only strictly after 20 minutes (1200 s) in the background: for an
        // app left at 10:00:00, a time of 10:20:00 gives false and 10:20:01 gives true.
        return if (appWentToBackgroundTimestamp == null) {
            false
        } else LocalDateTime.now(clock).isAfter(appWentToBackgroundTimestamp.plusSeconds(20L * 60L))
    }
}
