package de.talvovio.meincongstar.core.models.contracts

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import obfuscated.ContractSummary
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker
import obfuscated.toContractData
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The logged-in customer's contracts (summaries), loaded from the backend (through the HTTP cache,
 * as the Cache-Control header of each call allows) and kept in memory; null until first loaded.
 */
@Singleton
@RetainedMarker
class ContractSummariesRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
) {
    private val summaries = MutableStateFlow<List<ContractSummary>?>(null)

    val contractSummaries: StateFlow<List<ContractSummary>?> = summaries.asStateFlow()

    val contractSummariesFlow: StateFlow<List<ContractSummary>?> get() = contractSummaries

    fun contractSummariesFlow(): StateFlow<List<ContractSummary>?> = contractSummaries

    /** Loads the summaries, accepting a cached answer up to [maxAgeSeconds] old. */
    suspend fun loadContractSummaries(maxAgeSeconds: Int): List<ContractSummary> =
        fetch(buildCacheControlHeader(maxAge = maxAgeSeconds))

    suspend fun getContractSummaries(maxAgeSeconds: Int): List<ContractSummary> =
        loadContractSummaries(maxAgeSeconds)

    /** Loads the summaries; [forceRefresh] asks the backend, otherwise a cached answer may do. */
    suspend fun getContractSummaries(forceRefresh: Boolean): List<ContractSummary> =
        loadContractSummaries(if (forceRefresh) 0 else DEFAULT_MAX_AGE_SECONDS)

    /** Loads the summaries from the backend, trying up to [attempts] times; the last failure is thrown. */
    suspend fun fetchSummaries(attempts: Int): List<ContractSummary> {
        var lastError: Exception? = null
        repeat(attempts.coerceAtLeast(1)) {
            try {
                return loadContractSummaries(0)
            } catch (e: Exception) {
                lastError = e
            }
        }
        throw checkNotNull(lastError)
    }

    /**
     * Reads the summaries from the HTTP cache only, so they are in memory right after start. With
     * nothing cached yet (a 504 answer, e.g. when logged out) nothing is loaded.
     */
    suspend fun initInMemoryCacheFromHttpCache() {
        try {
            fetch(buildCacheControlHeader(maxStale = Int.MAX_VALUE, onlyIfCached = true))
        } catch (e: Exception) {
            if ((e as? HttpException)?.code() == 504) {
                AppLogger.d(e)
            } else {
                AppLogger.e(e, "could not get contract summaries from HTTP cache!")
            }
        }
    }

    private suspend fun fetch(cacheControl: String): List<ContractSummary> {
        val response = withContext(Dispatchers.IO) {
            protectedServices.delegate.getContracts(systemDataStore.getCustomerId(), cacheControl)
        }
        val contracts = response.map { it.toContractData() }
        summaries.value = contracts
        return contracts
    }

    companion object {
        const val DEFAULT_MAX_AGE_SECONDS = 3600
    }
}
