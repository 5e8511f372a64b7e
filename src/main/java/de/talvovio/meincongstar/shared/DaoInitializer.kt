/*
 * Loads the cached data of several feature models once the app starts. The customer model is
 * loaded first, from its HTTP cache on an io thread. Its completion is observed on the main
 * thread, and only then are five more loads started, each subscribed separately so they run side
 * by side. initDaos only sets up these subscriptions and returns without waiting for them.
 */
package de.talvovio.meincongstar.shared

import de.talvovio.meincongstar.features.consumption.ConsumptionModel
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionModel
import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceModel
import de.talvovio.meincongstar.features.winback.WinBackModel
import de.talvovio.meincongstar.injection.ApplicationScope
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The purpose of this class is to initialize all injected DAO-models on app initialization.
 */
@ApplicationScope
@Singleton
class DaoInitializer @Inject constructor(private val customerModel: CustomerModel,
                                         private val consumptionModel: ConsumptionModel,
                                         private val dataConsumptionModel: DataConsumptionModel,
                                         private val prepaidBalanceModel: PrepaidBalanceModel,
                                         private val contractModel: ContractModel,
                                         private val winBackModel: WinBackModel) {

    /**
     * Both subscription and downstream notifications go to the io scheduler, so none of the
     * follow-up loads does its work on the main thread where the outer callback runs.
     */
    private fun applyIoSchedulers(completable: Completable): Completable {
        return completable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    /**
     * Initialize all DAOs of this app on a worker thread.
     */
    fun initDaos() {

        Timber.d("Starting to initialize models")

        /* Wait for the customer model before initializing the other models */
        customerModel.initDaoFromHttpCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // These five start only after the customer load completes; if it fails, the
                    // empty error branch below runs instead and none of them starts.
                    applyIoSchedulers(contractModel.initDao()).subscribe()
                    applyIoSchedulers(dataConsumptionModel.reloadDataConsumption()).subscribe()
                    applyIoSchedulers(consumptionModel.initDao()).subscribe()
                    applyIoSchedulers(prepaidBalanceModel.initDao()).subscribe()
                    applyIoSchedulers(winBackModel.initDao()).subscribe()
                }) { /* Errors are ignored */ }

        Timber.d("Model initialization complete")
    }
}
