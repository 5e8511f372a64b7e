package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException
import de.talvovio.meincongstar.features.oauth.ReauthenticationRequiredException

import java.util.concurrent.atomic.AtomicInteger

import retrofit2.Call
import retrofit2.adapter.rxjava.Result

import rx.Observable

/**
 * A little handy utility to handle an endpoint call that failed with
 * [ReauthenticationRequiredException]:
 *
 * 1. Request reauthentication together with the name of the endpoint.
 * 2. Retry API call if reauthentication was successful.
 */
class Reauthenticator(private val authModel: AuthModel) {
    /**
     * This counter is never reset, so only the first reauthentication-required error seen by this
     * instance triggers reauthentication.
     */
    private val retryCount = AtomicInteger()

    private fun <R> Call<Result<R>>.endpointName() = this
            .request()
            .url
            .pathSegments.let {
                "/" + if (it.isEmpty()) "" else {
                    // Takes only the last path segment; for /customers/1/contracts this gives
                    // "/contracts", and for an empty path just "/".
                    it[it.size-1]
                }
            }

    fun <R> handleErrorAndRetry(call: Call<Result<R>>, error: Throwable): Observable<String> {
        return when {
            // Any other error, or a repeat after the first attempt, is passed through unchanged.
            // The emitted string only signals that the call should be retried.
            error is ReauthenticationRequiredException && retryCount.incrementAndGet()  == 1 -> authModel
                    .requestReauthentication(call.endpointName(), de.talvovio.meincongstar.R.string.reauthenticate_info_text)
                    .flatMap { success ->
                        // retry the failed call only if reauthentication succeeded
                        if (success) Observable.just("do it")
                        else Observable.error<String>(ReauthenticationFailedException())
                    }
            else -> Observable.error(error)
        }
    }
}
