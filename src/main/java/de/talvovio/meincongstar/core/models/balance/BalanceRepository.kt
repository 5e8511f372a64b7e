/*
 * Loads a contract's balance from the remote API, turns the response into domain balance objects
 * and keeps the latest result with its timestamp in an in-memory cache, which a derived state flow
 * exposes to observers. getBalance runs on the IO dispatcher and records the response time twice:
 * as the dashboard consumption update time and as the cache entry timestamp. Apart from
 * cancellation, a failed load is not thrown; it rewrites the cached entry with an error attached.
 * initInMemoryCacheFromHttpCache calls getBalance with a cache-only header to prefill that state.
 * clearCache drops both the matching HTTP cache entries and the in-memory entry.
 */
package de.talvovio.meincongstar.core.models.balance

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState

import java.time.Clock
import java.time.ZonedDateTime

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import obfuscated.BalanceCache
import obfuscated.BalanceError
import obfuscated.BalanceOverview
import de.talvovio.meincongstar.core.network.mars.balance.BalanceDto
import retrofit2.Response
import obfuscated.CacheEntry
import obfuscated.ContingentInfo
import javax.inject.Inject
import obfuscated.Logger
import obfuscated.MarsApiDelegate
import obfuscated.ResponseTimeParser
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.SmsConsumption
import obfuscated.TelephonyBalance
import obfuscated.PrepaidBalance
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

import retrofit2.HttpException

/**
 * This type exists in order to load balance data.
 *
 * It combines the in-memory [balanceCache] with the HTTP cache.
 */
@RetainedMarker
@Singleton
class BalanceRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val balanceCache: BalanceCache,
    private val systemDataStore: SystemDataStore,
    private val wipeDataModel: WipeDataModel,
    private val clock: Clock
) {

    /**
     * Each section is built only when its part of the body is present, so a null body gives an
     * overview whose sections and validUntil are all null; contingents are mapped positionally as
     * included, type and exhausted.
     */
    private fun mapToBalance(dto: Response<BalanceDto>): BalanceOverview {
        return BalanceOverview(
            prepaidBalance = dto.body()?.prepaid?.let { prepaidPart ->
                PrepaidBalance(
                    balance = prepaidPart.balance,
                    lowBalance = prepaidPart.lowBalance,
                    lastUpdated = prepaidPart.lastUpdated
                )
            },
            telephony = dto.body()?.telephonyConsumption?.let { telephonyPart ->
                TelephonyBalance(
                    contingent = telephonyPart.mobileContingent?.let { contingent ->
                        ContingentInfo(contingent.included, contingent.type, contingent.exhausted)
                    },
                    estimated = telephonyPart.estimated,
                    used = telephonyPart.used,
                    lastUpdated = telephonyPart.lastUpdated
                )
            },
            sms = dto.body()?.smsConsumption?.let { smsPart ->
                SmsConsumption(
                    contingent = smsPart.contingent?.let { contingent ->
                        ContingentInfo(contingent.included, contingent.type, contingent.exhausted)
                    },
                    estimated = smsPart.estimated,
                    used = smsPart.used,
                    lastUpdated = smsPart.lastUpdated
                )
            },
            validUntil = dto.body()?.validUntil,
        )
    }

    /**
     * Removes the cached balance entries through [wipeDataModel] and clears the
     * in-memory [BalanceCache].
     */
    internal fun clearCache() {
        // The suffix uses the customer and contract IDs read at call time, so entries stored under
        // a previously selected contract are not matched.
        wipeDataModel.removeCacheEntriesBySuffix(
            "customers/${systemDataStore.getCustomerId()}/contracts/${systemDataStore.getSelectedContractId()}/balance",
        )
        balanceCache.clear()
    }

    /**
     * Loads the balance overview using the given [cacheControl] and stores it in
     * [balanceCache]. If this data cannot be fetched, the overview held by
     * [balanceCache] is returned with an error attached.
     */
    internal suspend fun getBalance(cacheControl: String?): BalanceOverview {
        return withContext(Dispatchers.IO) {
            try {
                // This check sits inside the try, so missing IDs become an error result through
                // the catch below rather than an exception to the caller.
                systemDataStore.requireCustomerAndContract(
                    "customerId and contractId must be set when loading balance data"
                )

                val response = protectedServices.delegate.getBalance(
                    customerId = systemDataStore.getCustomerId(),
                    contractId = systemDataStore.getSelectedContractId(),
                    cacheControl = cacheControl,
                )

                // Turning a non-2xx response into HttpException lets the catch below handle it the
                // same way as a network failure.
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }

                // When parsing yields null, the clock's current time is used, so a timestamp
                // always exists.
                val zonedResponseTime = ResponseTimeParser.parse(response.headers()["X-Response-Time"])
                    ?: ZonedDateTime.now(clock)

                /**
                 * The response time helps to judge how outdated the returned balance data
                 * is. It's stored inside SystemDataStore.
                 */
                systemDataStore.dashboardConsumptionLastUpdate.value =
                    with(SystemDataStore) { zonedResponseTime.toLocalDateTime().toEpochMillis() }

                val balance = mapToBalance(response)

                // The cache timestamp is the same instant as the dashboard value, stored as epoch
                // milliseconds.
                val responseTime = zonedResponseTime.toInstant().toEpochMilli()

                balanceCache.state.value = CacheEntry(
                    timestamp = responseTime,
                    data = balance
                )

                balance
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that coroutine cancellation is not turned into an
                // error result.
                throw e
            } catch (e: Exception) {
                val current = balanceCache.state.value
                // Without a cached entry the baseline is an empty overview, so the error path
                // still returns a non-null value.
                val baseline = current?.data ?: BalanceOverview()
                val hasAny = baseline.prepaidBalance != null
                        || baseline.telephony != null
                        || baseline.sms != null

                // If any section was cached, the stale data is kept and only flagged updateFailed
                // with no exception. For example, cached prepaid data plus a timeout gives that
                // copy. With nothing cached, the caught exception itself is attached.
                val errorHappenedInLoss = if (hasAny) {
                    baseline.copy(error = BalanceError(exception = null, updateFailed = true))
                } else {
                    baseline.copy(error = BalanceError(exception = e, updateFailed = false))
                }

                // The previous timestamp is kept so the entry's age still reflects when its data
                // was obtained; the current time is used only when nothing was cached.
                val zonedResponseTime = current?.timestamp
                    ?: ZonedDateTime.now(clock).toInstant().toEpochMilli()

                balanceCache.state.value = CacheEntry(
                    timestamp = zonedResponseTime,
                    data = errorHappenedInLoss
                )

                errorHappenedInLoss
            }
        }
    }

    /**
     * Provides a flow of balance overviews. Those values are
     * issued from [balanceCache].
     */
    fun getBalanceFlow(): DerivedStateFlow<BalanceOverview?> {
        // Emits null while the cache holds no entry, otherwise the entry's overview, including any
        // error attached by getBalance.
        return balanceCache.flow.mapState { it?.data }
    }

    /**
     * This method tries to load data from the Android HTTP cache. The loaded values
     * prefill the balance cache and the dashboard update time.
     *
     * It's important to note that this method fetches data only from the HTTP cache not
     * from the network.
     */
    suspend fun initInMemoryCacheFromHttpCache() {
        try {
            // Per HTTP Cache-Control semantics, only-if-cached forbids a network request and the
            // maximal max-stale accepts a cached response of any age.
            val cacheControl = buildCacheControlHeader(maxStale = Int.MAX_VALUE, onlyIfCached = true)

            getBalance(
                cacheControl = cacheControl,
            )
        } catch (e: Exception) {
            if (e is HttpException && e.code() == 504) {
                Logger.debug(
                    e, "HTTP cache did not contain a balance response just yet, this is " +
                            "expected when the user is logged out."
                )
            } else {
                Logger.error(e, "could not get balance data from HTTP cache")
            }
        }
    }

}
