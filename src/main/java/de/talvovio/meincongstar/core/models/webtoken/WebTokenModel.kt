/*
 * Requests a web token for a target URL on behalf of the stored customer, running the call on the
 * IO scheduler and delivering on the main thread. The returned Observable emits the Result only
 * when the call completed with a successful HTTP response; otherwise it errors with the transport
 * exception or an HttpException.
 */
package de.talvovio.meincongstar.core.models.webtoken

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.util.mars.GenerateWebTokenRequest
import de.talvovio.meincongstar.core.util.mars.WebToken
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import retrofit2.HttpException
import retrofit2.adapter.rxjava.Result
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

class WebTokenModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val authModel: AuthModel
) {

    fun generateWebToken(targetUrl: String): Observable<Result<WebToken>> {
        val customerId = authModel.systemDataStore.getCustomerId()
        val requestBody = GenerateWebTokenRequest(redirectURL = targetUrl)
        return protectedServices
            .generateWebToken(customerId, requestBody)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                // Turns transport errors and unsuccessful responses into exceptions
                if (result.isError) throw result.error()!!
                // With no error the Result carries a response, which the non-null assertion relies
                // on.
                val response = result.response()!!
                if (!response.isSuccessful) throw HttpException(response)
                result
            }
    }

}
