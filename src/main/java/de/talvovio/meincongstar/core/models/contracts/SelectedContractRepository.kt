/*
 * Loads the customer's selected contract, maps the network response into a domain `Contract`, and
 * keeps it in an in-memory cache whose state flow backs `selectedContractFlow`. `selectContract`
 * writes the id into `SystemDataStore` and clears the cache when the id changes.
 * `getContractSuspending` then either returns the cached entry, if it is fresh for the given
 * cache-control header, or fetches on the IO dispatcher, maps, caches and reports the product type
 * to tracking. A pending force-load flag in the store turns a normal request into a zero max-age
 * one. `initInMemoryCacheFromHttpCache` seeds the in-memory cache from the HTTP cache only,
 * logging instead of throwing.
 */
package de.talvovio.meincongstar.core.models.contracts

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.ContingentType
import de.talvovio.meincongstar.core.domain.ProductCluster
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.contracts.toLinkModel
import de.talvovio.meincongstar.core.network.mars.productchange.toPriceModel
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.mapState

import java.time.Instant

import obfuscated.CacheEntry
import obfuscated.Clock
import obfuscated.ConnectionDataConfig
import obfuscated.ContractContingent
import obfuscated.Contract
import obfuscated.ContractCache
import obfuscated.ContractDetails
import obfuscated.ContractFeatures
import obfuscated.CoroutineDispatchers
import obfuscated.GBPlusGrowth
import javax.inject.Inject
import obfuscated.Logger
import obfuscated.ProductInfo
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker
import javax.inject.Singleton
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.isFresh
import obfuscated.toMsisdn

import retrofit2.HttpException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * As a singleton it shares one `ContractCache` and one `WebLoginState` with every caller, so a
 * contract switch made here is seen app-wide.
 */
@RetainedMarker
@Singleton
class SelectedContractRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val clock: Clock,
    private val authModel: AuthModel,
    val systemDataStore: SystemDataStore,
    private val contractCache: ContractCache,
    private val tracking: Tracking
) {

    /** The store that holds the selected contract id (read by the widget and the balance card). */
    val dataStore: SystemDataStore get() = systemDataStore

    /** The web-login wait of the contract links, kept with the contract it belongs to. */
    val webLoginState = WebLoginState()

    // Stores the selected contract id and loads that contract, accepting a cached response up to one hour old.
    public suspend fun selectContract(
        contractId: String
    ): Contract {
        // Clearing only on a real change keeps a fresh entry for the same id, while a previous
        // contract's entry can never pass the freshness check for the new id.
        if (systemDataStore.selectedContractId.value != contractId) {
            contractCache.mutableState.value = null
        }
        // This must happen before `getContract`, because the load reads the contract id back from
        // the store rather than taking a parameter.
        systemDataStore.selectedContractId.value = contractId
        return getContract(
            maxAgeSeconds = 3600
        )
    }

    /**
     * Runs on the IO dispatcher with the customer id read through `authModel`; nothing is returned
     * and any request error reaches the caller.
     */
    suspend fun activateContract(correlationId: String, contractId: String) {
        withContext(CoroutineDispatchers.io) {
            protectedServices.delegate.activateContract(
                correlationId,
                authModel.systemDataStore.getCustomerId(),
                contractId
            )
        }
    }

    /**
     * The header is built from the given seconds, so `getContract(3600)` accepts an entry up to
     * one hour old.
     */
    suspend fun getContract(maxAgeSeconds: Int): Contract = getContractSuspending(
        cacheControl = buildCacheControlHeader(maxAgeSeconds)
    )

    suspend fun getContractSuspending(cacheControl: String): Contract {
        // Both ids are checked here, before they are read on the next lines.
        systemDataStore.requireCustomerAndContract("customerId and contractId cannot be set when loading the contract")
        val customerId = systemDataStore.getCustomerId()
        val contractId = systemDataStore.getSelectedContractId()
        val contractForceRefresh = systemDataStore.forceLoadRequest.value

        // Example: with the force flag set, `getContract(3600)` is sent with a zero max-age header
        // instead, while a cache-only header is passed through unchanged.
        val actualMaxAge = if (contractForceRefresh && !cacheControl.contains("only-if-cached")) {
            buildCacheControlHeader(0)
        } else {
            cacheControl
        }

        var contractFromCache = contractCache.mutableState.value
        // The in-memory entry is judged against the same header as the HTTP request, using the
        // injected clock; a hit returns without a network call, without a cache write and without
        // a tracking update.
        if (contractFromCache.isFresh(actualMaxAge, clock)) {
            return checkNotNull(contractFromCache?.data)
        }
        // The fetch, mapping, cache write and flag reset all run on the IO dispatcher, and
        // `withContext` hands back the mapped contract.
        return withContext(CoroutineDispatchers.io) {
            val contractDto = protectedServices.delegate.getContract(
                customerId,
                contractId,
                actualMaxAge
            )
            // Parsed once here and reused both in `ProductInfo` and, through the cache, for the
            // tracking name below.
            val productType = ProductType.fromValue(contractDto.product.type)
            val contract = Contract(
                contractNumber = contractDto.contractNumber,
                id = contractDto.id,
                productState = Status.fromCode(contractDto.state?.code ?: 1),
                msisdn = contractDto.msisdn.toMsisdn(),
                startDateService = contractDto.startDate,
                endDateRequested = contractDto.endDate,
                earliestEndDate = contractDto.earliestEndDate,
                terminationPeriodString = contractDto.lastTermination?.text,
                lastTerminationPeriodDate = contractDto.lastTermination?.date,
                product = ProductInfo(
                    serviceId = contractDto.product.id,
                    name = contractDto.product.title,
                    homeSpot = contractDto.product.homespot,
                    flex = contractDto.product.flex,
                    informationSheetUrl = contractDto.product.informationSheetUrl,
                    productType = productType,
                    productCluster = ProductCluster.fromValue(contractDto.product.cluster)
                ),
                contingents = contractDto.contingents?.map {
                    // The contingent type is matched case-insensitively against the enum entry
                    // names; a null or unmatched type becomes `UNKNOWN`, and a null contingents
                    // list becomes an empty list.
                    val type = it.type
                    ContractContingent(
                        type = ContingentType.entries.find { entry -> entry.name.lowercase() == type?.lowercase() }
                            ?: ContingentType.UNKNOWN,
                        description = it.description,
                        amount = it.amount
                    )
                } ?: emptyList(),
                links = contractDto.links?.let { links ->
                    ContractDetails(
                        contractTermination = links.contractTermination.toLinkModel(),
                        contractProlongation = links.contractProlongation.toLinkModel(),
                        devicePurchase = links.devicePurchase.toLinkModel(),
                        replaceSimCard = links.replaceSimCard.toLinkModel(),
                        thirdPartyLock = links.thirdPartyLock.toLinkModel(),
                        mgm = links.mgm.toLinkModel(),
                        orderStatus = links.orderStatus.toLinkModel(),
                        partnerCard = links.partnerCard.toLinkModel(),
                        kekSettings = links.kekSettings.toLinkModel(),
                        pwResetWebview = links.pwResetWebviewContent.toLinkModel(),
                    )
                },
                connectionDataConfig = contractDto.connectionDataConfig?.let {
                    // Optional sections such as links, connection config, price and growth stay
                    // null when absent from the response, while a missing features block yields
                    // `mgm = false`.
                    ConnectionDataConfig(
                        it.format,
                        it.active
                    )
                },
                addSimCardAllowed = contractDto.addSimCardAllowed,
                gbPlusHint = contractDto.gbPlusHint,
                recurringPrice = contractDto.recurringPrice?.let { it.toPriceModel() },
                features = ContractFeatures(
                    mgm = contractDto.features?.mgm ?: false
                ),
                simType = SimType.fromValue(contractDto.simType),
                partnerCard = contractDto.partnerCard,
                contingentInfos = contractDto.contingentInfos,
                gbPlusGrowth = contractDto.gbPlusGrowth?.let {
                    GBPlusGrowth(
                        startDate = it.startDate,
                        nextUpgradeDate = it.nextUpgradeDate,
                        yearlyContingentUpgrade = it.yearlyContingentUpgrade,
                        totalContingent = it.totalContingent
                    )
                },
            )

            // The entry is stamped with the current epoch milliseconds at write time; writing the
            // state also updates `selectedContractFlow`.
            contractCache.mutableState.value = CacheEntry(Instant.now().toEpochMilli(), contract)
            val cachedContract = contractCache.mutableState.value
            if (cachedContract != null) {
                // The data layer value `contract_category` gets "Prepaid", "Postpaid", "Fixed" or
                // "Unknown" from the cached product type.
                tracking.setDataLayerValue(
                    cachedContract.data?.product?.productType.toTrackingName(),
                    "contract_category",
                    false
                )
            }
            // The flag is cleared only after a successful fetch and mapping that was not cache-only,
            // so if the request throws, the next load refreshes again.
            if (!cacheControl.contains("only-if-cached")) {
                systemDataStore.forceLoadRequest.value = false
            }
            contract
        }
    }

    /**
     * Emits null whenever the cache is cleared, for example right after `selectContract` switches
     * to another id, until the next load stores a contract.
     */
    val selectedContractFlow: DerivedStateFlow<Contract?> = contractCache.stateFlow.mapState { it?.data }

    /**
     * `maxStale = Int.MAX_VALUE` with `onlyIfCached` lets any stored response be used, however
     * old, and never asks the network; on a hit the in-memory cache and flow are filled as in a
     * normal load.
     */
    public suspend fun initInMemoryCacheFromHttpCache() {
        try {
            getContractSuspending(buildCacheControlHeader(maxStale = Int.MAX_VALUE, onlyIfCached = true))
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; every other exception
            // is only logged.
            if (e is CancellationException) throw e
            // A cache-only request that finds nothing in the HTTP cache fails with 504, so that
            // case is logged at debug level and any other failure at error level.
            if (e is HttpException && e.code() == 504) {
                // Means that user was logged out so there is no HTTP cache with that request
                Logger.debug(e, "HTTP cache did not contain a /contracts/{id} response just yet, this is expected when the user is logged out.")
            } else {
                Logger.error(e, "could not get /contracts/{id} from HTTP cache!")
            }
        }
    }

    /**
     * A selected id of "-1" counts as no contract selected; any other value, including an empty
     * one, counts as selected.
     */
    fun isContractSelected(): Boolean {
        return "-1" != systemDataStore.getSelectedContractId()
    }

    /**
     * A null product type, or any type not listed here, maps to "Unknown".
     */
    private fun ProductType?.toTrackingName(): String = when (this) {
        ProductType.PREPAID -> "Prepaid"
        ProductType.POSTPAID -> "Postpaid"
        ProductType.FIXED -> "Fixed"
        else -> "Unknown"
    }
}
