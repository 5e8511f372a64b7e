/*
 * Wipes locally held app state at two depths: clearContractData when switching contracts and
 * clearData on logout. Both return a Completable that does nothing until subscribed. It first
 * cancels running network calls, then wipes every registered WipeableDao, resets the
 * SystemDataStore, prunes the OkHttp cache, and empties the file cache and the LoadDataProcessor
 * cache. It completes on success or passes the first exception to onError. The two paths differ in
 * which dao and store methods they call and in how much of the HTTP cache survives.
 */
package de.talvovio.meincongstar.shared.database

import de.talvovio.meincongstar.features.bankaccount.BankAccountDao
import de.talvovio.meincongstar.features.consumption.ConsumptionDao
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionDao
import de.talvovio.meincongstar.features.contracts.ContractDao
import de.talvovio.meincongstar.features.contracts.ContractSummaryDao
import de.talvovio.meincongstar.features.helpandservice.service.ServiceDao
import de.talvovio.meincongstar.features.main.CustomerDao
import de.talvovio.meincongstar.features.main.LoadDataProcessor
import de.talvovio.meincongstar.features.main.PhoneDao
import de.talvovio.meincongstar.features.options.AvailableOptionDao
import de.talvovio.meincongstar.features.options.BookedOptionDao
import de.talvovio.meincongstar.features.options.FootnoteDao
import de.talvovio.meincongstar.features.options.InfoTextContentDao
import de.talvovio.meincongstar.features.options.OptionGroupContentDao
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceDao
import de.talvovio.meincongstar.features.winback.WinBackDao
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.util.FileCacheManager
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cache
import retrofit2.adapter.rxjava.RunningCallManager
import rx.Completable
import timber.log.Timber

@ApplicationScope
@Singleton
class WipeDataModel @Inject constructor(
    private val systemDataStore: SystemDataStore,
    private val fileCacheManager: FileCacheManager,
    private val loadDataProcessor: LoadDataProcessor,
    private val cache: Cache,
    private val dataConsumptionDao: DataConsumptionDao,
    consumptionDao: ConsumptionDao,
    prepaidBalanceDao: PrepaidBalanceDao,
    serviceDao: ServiceDao,
    customerDao: CustomerDao,
    contractDao: ContractDao,
    bankAccountDao: BankAccountDao,
    footnoteDao: FootnoteDao,
    infoTextContentDao: InfoTextContentDao,
    bookedOptionDao: BookedOptionDao,
    availableOptionDao: AvailableOptionDao,
    optionGroupContentDao: OptionGroupContentDao,
    phoneDao: PhoneDao,
    contractSummaryDao: ContractSummaryDao,
    winBackDao: WinBackDao
) {
    /**
     * These are the wipe targets, visited in insertion order by wipeContractData and wipeOnLogout;
     * the list is only filled in init.
     */
    private val daos = mutableListOf<WipeableDao>()

    /**
     * Registers each injected dao; a dao left out here is skipped by both wipe paths.
     */
    init {
        daos.add(dataConsumptionDao)
        daos.add(consumptionDao)
        daos.add(prepaidBalanceDao)
        daos.add(serviceDao)
        daos.add(customerDao)
        daos.add(contractDao)
        daos.add(bankAccountDao)
        daos.add(footnoteDao)
        daos.add(infoTextContentDao)
        daos.add(bookedOptionDao)
        daos.add(availableOptionDao)
        daos.add(optionGroupContentDao)
        daos.add(phoneDao)
        daos.add(contractSummaryDao)
        daos.add(winBackDao)
    }

    /**
     * Remove all data related to the current contract from the system data store.
     */
    private fun clearContractRelatedData() {
        systemDataStore.clearContractState()
    }

    private fun clearHttpCache() {
        try {
            cache.evictAll()
        } catch (e: IOException) {
            // Rethrown unchecked so that the catch in clearData hands it to the subscriber's
            // onError.
            throw RuntimeException("Error while purging the HTTP cache!", e)
        }

    }

    private fun clearUserRelatedData() {
        systemDataStore.clearAllState()
    }

    /**
     * Clear data in case of switching between the contracts (only contract-related info)
     */
    fun clearContractData(): Completable {
        // The work runs on the subscribing thread because no scheduler is applied here. A failed
        // cancellation is only logged, so the wipe still proceeds.
        return Completable.create { subscriber ->
            // stop running calls
            try {
                RunningCallManager.getInstance().cancelAllRunningCalls()
            } catch (e: Exception) {
                Timber.e(e, "Unable to cancel running network requests!")
            }

            // Steps run in order, and the first exception skips the rest, so a failing dao leaves
            // the later daos, the store and the caches untouched.
            try {
                // clear contract data of the daos
                wipeContractData()

                // clear system data store
                clearContractRelatedData()

                // Unlike logout, this keeps cached contract-scoped REST responses; its
                // IOExceptions are only logged and never reach onError.
                clearHttpCacheKeepRestfulServices()

                // clear file cache
                fileCacheManager.clear()

                loadDataProcessor.clearCache()

                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Clears all data related to a client. To be used whenever the user logs out
     */
    fun clearData(): Completable {
        // Same sequence as clearContractData, but with the logout-level wipe and a full cache
        // eviction whose IOException does fail the Completable.
        return Completable.create { subscriber ->
            // stop running calls
            try {
                RunningCallManager.getInstance().cancelAllRunningCalls()
            } catch (e: Exception) {
                Timber.e(e, "Unable to cancel running network requests!")
            }

            try {
                // clear data of the daos
                wipeOnLogout()

                // clear system data store
                clearUserRelatedData()

                // clear http cache
                clearHttpCache()

                // clear file cache
                fileCacheManager.clear()

                loadDataProcessor.clearCache()

                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Removes every cached URL except those the pattern fully matches: for example,
     * .../customers/12/contracts/34/balance is kept while .../customers/12/profile is evicted.
     * Calling remove on the cache's URL iterator evicts that entry.
     */
    fun clearHttpCacheKeepRestfulServices() {
        try {
            val iterator = cache.urls()
            while (iterator.hasNext()) {
                val url = iterator.next()
                // The trailing /.* means a URL ending right after the contract id, such as
                // .../contracts/34, does not match and is evicted.
                if (Regex(".*/customers/\\d+/contracts/\\d+/.*").matches(url).not()) {
                    iterator.remove()
                }
            }
        } catch (e: IOException) {
            Timber.d(e)
        }
    }

    /**
     * Calls each dao in list order; an exception from one dao stops the loop for the rest.
     */
    fun wipeContractData() {
        daos.forEach {
            it.wipeContractData()
        }
    }

    fun wipeOnLogout() {
        daos.forEach {
            it.wipeOnLogout()
        }
    }

    /**
     * Evicts only the first cached URL that contains urlSuffix anywhere, then returns, so further
     * matches stay cached. IOExceptions from the cache are only logged.
     */
    fun clearHttpCache(urlSuffix: String?) {
        try {
            val iterator = cache.urls()
            while (iterator.hasNext()) {
                val url = iterator.next()
                if (url.contains(urlSuffix!!)) {
                    iterator.remove()
                    return
                }
            }
        } catch (e: IOException) {
            Timber.d(e)
        }
    }
}
