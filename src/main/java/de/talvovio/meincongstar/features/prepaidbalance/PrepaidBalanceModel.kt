/*
 * Fills in the prepaid-balance parts of BaseModel. The Mars service, DAO, error converter and
 * clock are passed straight through to BaseModel. This class adds the balance request, a 60-second
 * staleness limit and error handling that both logs and tracks failures.
 */
package de.talvovio.meincongstar.features.prepaidbalance

import de.talvovio.meincongstar.features.prepaidbalance.mars.PrepaidBalanceResponse
import de.talvovio.meincongstar.shared.model.BaseModel
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.Clock

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.adapter.rxjava.Result

import rx.Observable

import timber.log.Timber

class PrepaidBalanceModel @Inject constructor(
    marsService: MarsService,
    errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    prepaidBalanceDao: PrepaidBalanceDao,
    private val tracking: ViewAndEventTracking,
    clock: Clock
) : BaseModel<PrepaidBalanceResponse, PrepaidBalanceDao>(
    marsService,
    prepaidBalanceDao,
    errorConverter,
    clock
) {

    override fun getUrl(): String {
        // Passes the 60 seconds from getStaleAfterSeconds and a max-stale of Integer.MAX_VALUE to
        // buildCacheControlHeader.
        return buildCacheControlHeader(getStaleAfterSeconds(), maxStale = Integer.MAX_VALUE)
    }

    /**
     * Returns Retrofit's Result wrapper, so a failed call is carried inside Result rather than as
     * the stream's own error.
     */
    override fun fetchFromNetwork(cacheControl: String): Observable<Result<PrepaidBalanceResponse>> {
        return marsService.getPrepaidBalance(cacheControl)
    }

    /**
     * @param t the exception that caused this method call
     */
    override fun handleError(t: Throwable) {
        // Logs the throwable, then sends it as the value of the balanceFailed event.
        Timber.e(t, "Couldn't get prepaid balance")
        tracking.trackEventWithValue(TrackedEvents.balanceFailed, t)
    }

    override fun getStaleAfterSeconds(): Int {
        // Changing this value also changes the header built in getUrl.
        return 60
    }

    companion object
}
