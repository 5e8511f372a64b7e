/*
 * Fetches the PinPuk list for the current customer and contract from MarsService and turns
 * Retrofit's result wrapper into either a plain list or an error. Each read of pinPuks builds a
 * new Observable, reading the customer id and contract at that moment, and the request runs on the
 * io scheduler.
 */
package de.talvovio.meincongstar.features.pinpuks

import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk
import de.talvovio.meincongstar.shared.network.MarsService
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.schedulers.Schedulers

class PinPuksModel @Inject constructor(private val marsService: MarsService,
                                       private val authModel: AuthModel,
                                       private val contractModel: ContractModel) {

    val pinPuks: Observable<List<PinPuk>>
        get() {
            // When no contract is loaded, an empty id is passed on instead of failing here.
            val contractId = contractModel.contract?.id ?: ""

            return marsService.getPinPuks(authModel.customerId, contractId)
                    .subscribeOn(Schedulers.io())
                    .flatMap { listResponse ->
                        when {
                            // Transport failures forward their throwable. A successful response
                            // emits its body, or an empty list when the body is null. Any other
                            // status is wrapped in HttpException so subscribers see it as an
                            // error.
                            listResponse.isError -> Observable.error(listResponse.error())
                            listResponse.response()!!.isSuccessful -> Observable.just(listResponse.response()!!.body() ?: emptyList())
                            else -> Observable.error(HttpException(listResponse.response()))
                        }
                    }

        }
}
