package de.talvovio.meincongstar.core.models.customer

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import javax.inject.Singleton
import obfuscated.CacheEntry
import obfuscated.Customer
import obfuscated.CustomerCache
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.toCustomer
import retrofit2.HttpException

/**
 * Single source of truth, containing a flow about all the information known by the backend
 * [customerFlow]. Also handles cache operations
 */
@Singleton
@RetainedMarker
class CustomerRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    val customerCache: CustomerCache,
    val systemDataStore: SystemDataStore,
    private val clock: Clock
) {

    /**
     * Emits null while the memory cache holds no entry.
     */
    fun customerFlow(): DerivedStateFlow<Customer?> = customerCache.state.mapState { it?.value }

    /**
     * @param cacheControl value sent as the Cache-Control header of the request
     */
    suspend fun fetchCustomer(cacheControl: String = buildCacheControlHeader(3600)): Customer {
        return try {
            val customerId = systemDataStore.getCustomerId()
            // A forced refresh replaces the caller's header with max-age 0. The exception is a
            // cache-only request, which is never turned into a network request.
            val actualCacheControl =
                if (systemDataStore.forceCustomerRequest.value && !cacheControl.contains("only-if-cached")) {
                    // force network
                    buildCacheControlHeader(0)
                } else {
                    cacheControl
                }
            val response = withContext(Dispatchers.IO) {
                protectedServices.delegate.getCustomer(
                    customerId,
                    actualCacheControl
                )
            }

            // A missing id is stored as the literal string "NULL", so this flow never holds null.
            systemDataStore.customerDataAnalysisIdFlow.value =
                response.dataAnalysisId ?: "NULL"

            val customer = response.toCustomer()
            // The entry is timestamped with the injected clock, not system time.
            customerCache.mutableState.value =
                CacheEntry(Instant.now(clock).toEpochMilli(), customer)
            // The flag is cleared only after a successful fetch that was not cache-only. If any earlier step throws, it
            // stays set, so the next call still bypasses the cache.
            if (!cacheControl.contains("only-if-cached")) {
                systemDataStore.forceCustomerRequest.value = false
            }
            customer
        } catch (e: Exception) {
            AppLogger.logger.error(e, "could not get customer data")
            throw e
        }
    }

    /**
     * Fetches the customer, accepting an answer cached up to an hour; once the cache is flagged
     * [CustomerCache.refreshNeeded], the backend is asked and the flag cleared.
     */
    suspend fun fetchCustomerMaxAge(): Customer {
        val maxAge = if (customerCache.refreshNeeded.value) 0 else 3600
        return fetchCustomer(buildCacheControlHeader(maxAge)).also { customerCache.refreshNeeded.value = false }
    }

    /**
     * Reads the customer from the HTTP cache only. If successful, writes it to the memory cache,
     * so it can be read from the overview screen right away.
     * If the HTTP cache holds no response yet, the exception is logged and rethrown.
     */
    suspend fun initInMemoryCacheFromHttpCache() {
        try {
            fetchCustomer(cacheControl = buildCacheControlHeader(maxStale = Int.MAX_VALUE, onlyIfCached = true))
        } catch (e: Exception) {
            // Failures that are not HTTP errors, such as I/O exceptions, become null here and are
            // logged as critical.
            val httpException = e as? HttpException
            if (httpException?.code() == 504) {
                // not cached, so we will get a 504 error which is expected behavior
                AppLogger.logger.warn(
                    e,
                    "HTTP cache did not contain a getCustomer response just yet, this is expected when the user is logged out."
                )
            } else {
                AppLogger.logger.critical(e, "could not get getCustomer data from HTTP cache!")
            }
            throw e
        }
    }

    suspend fun startEmailVerification() {
        withContext(Dispatchers.IO) {
            protectedServices.delegate.startEmailVerification(systemDataStore.getCustomerId())
        }
    }

    companion object
}
