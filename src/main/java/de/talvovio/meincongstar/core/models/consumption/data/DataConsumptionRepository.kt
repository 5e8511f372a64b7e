package de.talvovio.meincongstar.core.models.consumption.data

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.DataPassType
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.consumption.MarsDataConsumptionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import retrofit2.Response
import obfuscated.Clock
import obfuscated.ConsumptionStep
import obfuscated.DataConsumptionCache
import obfuscated.DateFormatter
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.ResponseTimeParser
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.ApplicationScope
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.expiry
import obfuscated.remainingSeconds
import retrofit2.HttpException

/**
 * A repository to guarantee unified access to data consumptions in different scenarios.
 */
@Singleton
@RetainedMarker
class DataConsumptionRepository @Inject constructor(
    private val mobileConnection: MobileConnection,
    private val dataConsumptionCache: DataConsumptionCache,
    private val authModel: AuthModel,
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
    private val clock: Clock,
) {

    /**
     * Flow used to trigger updates on the data consumption of specific contracts.
     */
    private val fetchTriggers = MutableSharedFlow<ConsumptionUpdateTrigger>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Without replay and with DROP_OLDEST, tryEmit never suspends, and a slow collector only sees
     * the newest value.
     */
    private val updateSignals = MutableSharedFlow<DataConsumption>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val updateSignalFlow: SharedFlow<DataConsumption> = updateSignals

    init {
        ApplicationScope.launch {
            // combine re-emits the latest trigger whenever the connection state changes, so going
            // online or offline refetches the last requested contract. Nothing runs until both
            // flows have emitted once. Triggers sent before this collector subscribes are lost
            // because there is no replay.
            fetchTriggers.combine(
                mobileConnection.connectionState
            ) { consumptionUpdateTrigger: ConsumptionUpdateTrigger, connectionAvailable ->
                consumptionUpdateTrigger to connectionAvailable
            }.collect {
                AppLogger.debug("Fetching data consumption for contractId ${it.first.contractId}...")
                // Collection is sequential, so each fetch finishes before the next trigger is
                // handled.
                fetchDataConsumption(it.first.contractId, it.first.maxAge)
            }
        }
    }

    /**
     * Loads the data consumption for the given contract and posts it to the listeners if it is
     * fetched newly (as it is tried to directly retrieve new data from MARS).
     *
     * If the device is offline, the latest cached data is posted to the listeners.
     *
     * @param contractId The contract to fetch for.
     * @param maxAge The HTTP cache control to decide how old the cached data can be.
     */
    private suspend fun fetchForContract(contractId: String, maxAge: String?): DataConsumption? {
        return if (!mobileConnection.isOnline.value) {
            // We are offline. Post currently cached data consumption as we do not know better,
            // but mark as stale data.
            val dataConsumption: DataConsumption = dataConsumptionCache.get(contractId) ?: DataConsumption(contractId)
            // The copy keeps the previous consumption values and only marks them with the offline
            // state.
            val staleDataConsumption = dataConsumption.copy(
                contractId = contractId,
                updateState = DataConsumptionUpdateState.DEVICE_IS_OFFLINE,
            )
            // Storing the result also emits it on the cache's updates flow.
            storeInCache(staleDataConsumption)
            staleDataConsumption
        } else {
            // We are online, so let's try to fetch fresh data consumptions from MARS and persist it
            AppLogger.debug("Updating data consumption via MARS..")
            try {
                val balanceResponse = fetchFromMars(contractId, maxAge)
                // Persist balance response consumption data for given contract
                mapToDataConsumption(balanceResponse, contractId)
            } catch (exception: Exception) {
                when {
                    // A 504 returns null and stores nothing, so listeners keep their previous
                    // value instead of seeing an error state.
                    exception is HttpException && exception.code() == 504 -> {
                        AppLogger.warn("Found empty HTTP cache for data consumption for contract with id $contractId")
                        null
                    }

                    else -> {
                        // All failures except 403 keep the last cached numbers and only replace
                        // the update state. A 403 discards them entirely.
                        if (exception !is HttpException || exception.code() != 403) {
                            AppLogger.error(
                                exception,
                                "Error occurred while fetching or persisting data consumption from MARS!"
                            )
                            val dataConsumption = dataConsumptionCache.get(contractId) ?: DataConsumption(contractId)
                            // Any non-HTTP failure maps to IO_ERROR. That includes the
                            // IllegalArgumentException for the "-1" placeholder and the
                            // IllegalStateException for a missing response body.
                            val updateState = when (exception) {
                                is HttpException -> DataConsumptionUpdateState.HTTP_ERROR
                                else -> DataConsumptionUpdateState.IO_ERROR
                            }
                            val staleDataConsumption = dataConsumption.copy(
                                contractId = contractId,
                                updateState = updateState,
                            )
                            storeInCache(staleDataConsumption)
                            staleDataConsumption
                        } else {
                            AppLogger.error(
                                exception,
                                "Error occurred while fetching or persisting data consumption from MARS!"
                            )
                            // If we _know_ for sure that we cannot fetch data from MARS and receive
                            // a 403, inform the UI that this contract is likely not longer valid.
                            val staleDataConsumption = DataConsumption(
                                contractId = contractId,
                                updateState = DataConsumptionUpdateState.OBSOLETE_CONTRACT_SELECTED,
                            )
                            storeInCache(staleDataConsumption)
                            staleDataConsumption
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the latest cached data consumption for the given contract from MARS and stores it
     * in the cache. If an error occurs, the error is logged and not emitted upwards.
     *
     * @param contractId The contract ID to fetch data consumption from MARS for.
     */
    private suspend fun initInMemoryCache(contractId: String) {
        try {
            // Inform the UI that we are loading this contract initially
            val dataConsumption = DataConsumption(
                contractId = contractId,
                updateState = DataConsumptionUpdateState.LOADING_INITIALLY,
            )
            // This is stored first so the UI shows a loading state. If the cached read fails, this
            // state stays until fetchForContract overwrites it.
            storeInCache(dataConsumption)

            // We always load from the HTTP cache.
            val httpCacheControl = buildCacheControlHeader(maxStale = Int.MAX_VALUE, onlyIfCached = true)
            // With onlyIfCached and maxStale = Int.MAX_VALUE, any stored HTTP entry is accepted
            // regardless of age, and no network request is made.
            val balanceResponse = fetchFromMars(contractId, httpCacheControl)

            // Persist balance response consumption data for the given contract
            mapToDataConsumption(balanceResponse, contractId)

        } catch (exception: Exception) {
            // Log any errors but do not propagate them upwards.
            AppLogger.warn(
                exception,
                "Could not initialize data consumption for contract with id $contractId from HTTP cache",
            )
        }
    }

    /**
     * Retrieves a [Flow] of the data consumption of the currently selected contract that is
     * updated with incoming data once [fetchDataConsumption] is triggered.
     * As long as there is no memory cached data for the contract, nothing is emitted.
     *
     * @return A flow of data consumption updates.
     */
    fun getDataConsumptionFlow(): Flow<DataConsumption> {
        // flatMapLatest switches to the StateFlow of the newly selected contract. filterNotNull
        // hides the initial null until data is stored for it.
        return systemDataStore.selectedContractIdFlow.flatMapLatest { contractId ->
            synchronized(dataConsumptionCache) {
                // This runs under the same lock as storeInCache, so both paths use one flow
                // instance per contract and later writes reach existing subscribers.
                dataConsumptionCache.map.getOrPut(contractId) {
                    MutableStateFlow(null)
                }
                dataConsumptionCache.map[contractId] ?: error("A flow should have been created.")
            }
        }.filterNotNull()
    }

    /**
     * Updates the data consumption cache for the given [contractId].
     *
     * @param contractId The contract ID to fetch data consumption for.
     * @param maxAge Optional HTTP cache setting, defining the max age of the HTTP cache entry. If
     * set to null, no cache control is passed for the current call.
     */
    suspend fun fetchDataConsumption(
        contractId: String, maxAge: Int?
    ) = withContext(Dispatchers.IO) {
        val currentInCache = dataConsumptionCache[contractId]
        // When unauthenticated, this returns null without touching the cache.
        if (!authModel.isAuthenticated()) return@withContext null

        // If this is a call for a single contract that we have not yet cached, try to force an initial
        // cached load from a possible HTTP cache entry before we fetch MARS via `fetchFromMars`.
        if (contractId != "-1" && contractId != currentInCache?.contractId) {
            initInMemoryCache(contractId)
        }

        // If the caller gives a max age, it is used as HTTP cache control.
        val httpCacheControl = maxAge?.let { buildCacheControlHeader(maxAge = it) }

        fetchForContract(contractId, httpCacheControl)
    }

    private suspend fun fetchFromMars(
        contractId: String, httpCacheControl: String?
    ): Response<MarsDataConsumptionResponse> {
        // The placeholder id "-1" cannot be used for loading data consumptions.
        if (authModel.systemDataStore.getCustomerId() == "-1" || contractId == "-1") {
            // The customer and contract ids are both checked against the "-1" placeholder before
            // any request is made.
            throw IllegalArgumentException("customerId and contractId cannot be set when loading data consumptions")
        }
        val customer = authModel.systemDataStore.getCustomerId()
        return protectedServices.delegate.getDataConsumption(customer, contractId, httpCacheControl)
            .also { if (!it.isSuccessful) throw HttpException(it) }
    }

    private fun mapToDataConsumption(
        mars: Response<MarsDataConsumptionResponse>, contractId: String?
    ): DataConsumption {
        // A null body throws an IllegalStateException, which fetchForContract reports as IO_ERROR.
        val body = checkNotNull(mars.body())

        val responseTime = ResponseTimeParser.parse(mars.headers()["Date"])
        // Remaining time is split from seconds, e.g. 90061 s gives 1 day, 1 hour and 1 minute. An
        // unknown pass type falls back to OTHER, a missing lowDataWarning to false, and a blank
        // bandwidth to null.
        val consumption = DataConsumption(
            // Without a contract id, the placeholder id "-1" is used.
            contractId = contractId ?: "-1",
            title = body.title,
            subtitle = body.subTitle,
            lastUpdated = responseTime,
            msisdn = body.customer?.msisdn,
            passes = body.passes?.map { pass ->
                DataConsumptionPass(
                    name = pass.passName,
                    initialVolumeBytes = pass.initialVolumeBytes,
                    usedBytes = pass.usedBytes,
                    estimatedConsumptionDescription = pass.expectedConsumption,
                    downloadSpeedDescription = pass.downloadBandwidth?.takeIf { it.isNotBlank() },
                    isSpeedStepDown = pass.speedStepDown,
                    remainingDays = remainingSeconds(pass, clock) / 86400,
                    remainingHours = remainingSeconds(pass, clock) % 86400 / 3600,
                    remainingMinutes = remainingSeconds(pass, clock) % 3600 / 60,
                    isMessagingOption = pass.messagingOption,
                    formattedExpiryDate = DateFormatter.format(expiry(pass, clock).toLocalDate()),
                    steps = pass.steps?.map {
                        ConsumptionStep(
                            bytes = it.bytes
                        )
                    },
                    type = DataPassType.entries.firstOrNull { type -> type.name == pass.type }
                        ?: DataPassType.OTHER,
                    lowDataWarning = pass.lowDataWarning ?: false,
                )

            },
            hasBookableDatapasses = body.bookableDataPassesAvailable
        )

        // Mapping also stores the result, so callers of mapToDataConsumption do not store it
        // again.
        storeInCache(consumption)
        return consumption
    }

    private fun storeInCache(consumption: DataConsumption) {
        synchronized(dataConsumptionCache) {
            dataConsumptionCache.map.getOrPut(consumption.contractId) {
                MutableStateFlow(null)
            }
            // getOrPut has just ensured the flow exists, so this assignment is not skipped.
            dataConsumptionCache.map[consumption.contractId]?.value = consumption

            // Inform listeners that we did fetch, process and store data consumption.
            dataConsumptionCache.updates.tryEmit(consumption)
            updateSignals.tryEmit(consumption)
        }
    }

    /**
     * Triggers an update of the data consumption for a contract.
     */
    fun triggerUpdate(contractId: String) {
        AppLogger.debug("Data consumption update triggered for contractId $contractId...")
        // With 100 extra buffer slots and DROP_OLDEST, tryEmit never fails. Under load the oldest
        // pending triggers are dropped. maxAge stays null, so no cache control is sent.
        fetchTriggers.tryEmit(ConsumptionUpdateTrigger(contractId))
    }

    /** The in-memory cache of the data consumptions, one entry per contract. */
    val cache: DataConsumptionCache get() = dataConsumptionCache

    /** The consumption cached for [contractId], or null when none is held yet. */
    fun getDataConsumption(contractId: String): DataConsumption? = dataConsumptionCache[contractId]

    /** Fetches the consumption of [contractId] anew (see [triggerUpdate]). */
    fun refreshDataConsumption(contractId: String) = triggerUpdate(contractId)

    /**
     * A maxAge of null means the fetch sends no HTTP cache control.
     */
    data class ConsumptionUpdateTrigger(
        val contractId: String,
        val maxAge: Int? = null
    )
}
