/*
 * Extends RxSingleInMemoryDao for DataConsumption with String keys, and clears its stored data by
 * subscribing to clearObservable, both on logout and when contract data is wiped.
 */
package de.talvovio.meincongstar.features.consumption.data

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.RxSingleInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
@ApplicationScope
class DataConsumptionDao @Inject constructor() : RxSingleInMemoryDao<DataConsumption, String>() {

    override fun wipeOnLogout() {
        Timber.d("wipeOnLogout")
        clearObservable()
            .subscribe()
    }


    /**
     * Runs the same clear as wipeOnLogout, only without the log line.
     */
    override fun wipeContractData() {
        clearObservable()
            .subscribe()
    }

}
