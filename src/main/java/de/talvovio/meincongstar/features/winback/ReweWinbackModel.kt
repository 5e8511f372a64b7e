package de.talvovio.meincongstar.features.winback

import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.database.WinBack
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.util.Clock
import de.talvovio.meincongstar.shared.util.StringHasher

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.adapter.rxjava.Result

import rx.Observable

class ReweWinbackModel @Inject constructor(
        marsService: MarsService,
        errorConverter: Converter<ResponseBody, StandardErrorResponse>,
        winBackDao: WinBackDao,
        systemDataStore: SystemDataStore,
        stringHasher: StringHasher,
        clock: Clock) : WinBackModel(marsService, errorConverter, winBackDao, systemDataStore, stringHasher, clock) {

    /**
     * Never contacts the network and ignores cacheControl: it emits one successful result with
     * offerNewContract false and a placeholder MSISDN of "0"/"0", then completes.
     */
    override fun fetchFromNetwork(cacheControl: String): Observable<Result<WinBack>> {
        // synthesize an empty but valid win back object
        val winBack = WinBack(
                offerNewContract = false,
                msisdn = MSISDN("0", "0"))

        return Observable.just(Result.response(Response.success(winBack)))
    }
}
