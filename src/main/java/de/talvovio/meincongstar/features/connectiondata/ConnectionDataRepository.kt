/*
 * Loads the call records for the current customer and the selected contract from the mars API and
 * publishes them through connectionDataSubject, while loadingSubject reports whether a refresh is
 * running. It can also send a new active/format setting and then start a forced reload of contract
 * data. Both methods read the customer and contract IDs from systemDataStore when they are called,
 * and both turn failed HTTP responses into exceptions through toException.
 */
package de.talvovio.meincongstar.features.connectiondata

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.domain.ConnectionDataFormat
import de.talvovio.meincongstar.core.network.mars.connectiondata.ConnectionDataConfigRequest
import de.talvovio.meincongstar.core.network.mars.connectiondata.Record
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import obfuscated.MarsApiDelegate
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import rx.Completable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import unnamed.runCoroutineAsRx

/**
 *   Provides access to the customer's connection data.
 * */
class ConnectionDataRepository @Inject constructor(
    val mars: MarsApiDelegate,
    val selectedContractRepository: SelectedContractRepository,
    val systemDataStore: SystemDataStore,
    val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    val wipeDataModel: WipeDataModel


) {
    /**
     * Starts as false. It is set to true on subscribe and reset on both unsubscribe and terminate,
     * so a cancelled refresh also clears it.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    /**
     * Created without an initial value, so subscribers receive nothing until the first successful
     * refresh.
     */
    val connectionDataSubject: BehaviorSubject<List<Record>> = BehaviorSubject.create()

    fun refreshConnectionData(): Completable = mars.getConnectionData(systemDataStore.customerId.value, systemDataStore.selectedContractId.value)
        .doOnSubscribe { loadingSubject.onNext(true) }
        .subscribeOn(Schedulers.io())
        .map { result ->
            val response = result.response()
            // A transport failure comes back as the result's error and is rethrown first; the
            // response is only read when there is no error.
            if (result.isError) throw result.error()!!
            if (response!!.isSuccessful) {
                connectionDataSubject.onNext(response.body())
            } else {
                // A non-2xx status ends the Completable with an error, and the subject keeps its
                // previous list.
                throw toException(response)
            }
        }
        .doOnUnsubscribe { loadingSubject.onNext(false) }
        .doAfterTerminate { loadingSubject.onNext(false) }
        .toCompletable()

    /**
     * The IDs are read when this function is called. The reload in flatMap only runs after a
     * successful update.
     */
    fun setConnectionDataConfig(active: Boolean, format: ConnectionDataFormat): Completable = mars.updateConnectionData(systemDataStore.customerId.value, systemDataStore.selectedContractId.value,
        ConnectionDataConfigRequest(ConnectionDataConfigRequest.ConnectionDataConfig(format.value, active)))
        .map { result ->
            if (result.isError) throw result.error()!!
            val response = result.response()!!
            if (!response.isSuccessful) {
                throw toException(response)
            }
        }
        .flatMap {
            // This runs in GlobalScope, so it is not cancelled with any screen. The returned
            // contract is discarded by toCompletable.
            runCoroutineAsRx({
                // Forces the contract data to be loaded again
                systemDataStore.forceLoadRequest.value = true

                selectedContractRepository.getContract(0)
            }, GlobalScope)
        }
        .toCompletable()


    /**
     * Only a 400 response whose error body converts to a non-null value becomes toMarsError(). For
     * example, a 400 with a parsable body gives a mars error, while a 500 or a 400 without a body
     * gives HttpException.
     */
    private fun toException(response: Response<*>): Exception = response.errorBody()?.let { errorConverter.convert(it) }
        ?.takeIf { response.code() == 400 }
        ?.toMarsError()
        ?: HttpException(response)


}
