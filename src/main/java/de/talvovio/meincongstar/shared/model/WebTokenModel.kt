/*
 * Requests a web token for a given url on behalf of the customer id held by AuthModel, running the
 * call on the io scheduler and delivering on the main thread.
 */
package de.talvovio.meincongstar.shared.model

import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.util.mars.GenerateWebTokenRequest
import de.talvovio.meincongstar.shared.util.mars.WebToken
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WebTokenModel @Inject constructor(
    private val marsService: MarsService,
    private val authModel: AuthModel
) {

    /**
     * Turns failures into exceptions thrown inside map, which reach subscribers as onError: a
     * transport error is rethrown as is, a non-2xx response becomes an HttpException, and only
     * successful results pass through.
     */
    private fun validateResult(result: Result<WebToken>): Result<WebToken> {
        val response = result.response()
        if (result.isError()) {
            throw result.error()!!
        }

        if (!response!!.isSuccessful()) {
            throw HttpException(response)
        }

        return result
    }

    fun getWebToken(url: String): Observable<Result<WebToken>> {
        return marsService.generateWebToken(authModel.customerId, GenerateWebTokenRequest(url))
            // run the call asynchronously
            .subscribeOn(Schedulers.io())
            // deliver the result on the main thread
            .observeOn(AndroidSchedulers.mainThread())
            .map { validateResult(it) }
    }
}
