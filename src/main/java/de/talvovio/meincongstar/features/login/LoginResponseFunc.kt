/*
 * Maps a login result to an Observable that emits true after storing tokens and customer id, or
 * fails with an OauthError whose message names the failure. A missing response means timeout, the
 * status code picks the category, and a 400 body is parsed for its error description.
 */
package de.talvovio.meincongstar.features.login

import de.talvovio.meincongstar.core.network.mars.login.LoginResponse
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.functions.Func1

class LoginResponseFunc @Inject constructor(
    private val errorConverter: Converter<ResponseBody, OauthErrorResponse>,
    private val authModel: AuthModel
) : Func1<Result<LoginResponse>, Observable<Boolean>> {

    override fun call(responseResult: Result<LoginResponse>): Observable<Boolean> {
        return if (responseResult.isError || !responseResult.response()!!.isSuccessful) {
            Observable.error(handleError(responseResult))
        } else {
            // A successful response with a null body stores nothing but still emits true.
            responseResult.response()!!.body()?.apply {
                authModel.saveTokens(accessToken, refreshToken)
                authModel.saveCustomerId(customerId)
            }

            Observable.just(true)
        }
    }

    private fun handleError(result: Result<*>): OauthError {
        val response = result.response()
        return when (response) {
            null -> OauthError("timeout")
            else -> {
                // 400..500 includes 500; for example 404 reaches toOauthError and ends as
                // unexpected there, while 502 is unexpected here.
                if (response.code() in 400..500 || response.code() == 503) {
                    response.toOauthError()
                } else {
                    OauthError("unexpected")
                }
            }
        }
    }

    private fun Response<*>.toOauthError(): OauthError {
        return when (code()) {
            500 -> OauthError("aax_or_mars")
            503 -> OauthError("brute_force_protection")
            400 -> {
                try {
                    val errorResponse = errorConverter.convert(errorBody()!!)!!
                    // Only these two descriptions keep their own error; any other text yields
                    // unexpected.
                    when (errorResponse.errorDescription) {
                        "wrong_credentials" -> OauthError("wrong_credentials")
                        "no_active_contract" -> OauthError("no_active_contract")
                        else -> OauthError("unexpected")
                    }
                } catch (e: IOException) {
                    // A body that cannot be read is reported as unexpected instead of failing the
                    // stream.
                    OauthError("unexpected")
                }
            }

            else -> OauthError("unexpected")
        }
    }
}
