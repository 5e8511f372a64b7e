/*
 * Turns the Retrofit Result of a revalidation call into a single TRUE value or an error for an
 * RxJava subscriber.
 */
package de.talvovio.meincongstar.core.models.oauth

import com.google.gson.JsonParser
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import retrofit2.adapter.rxjava.Result
import rx.Subscriber

class RevalidateResultHandler(private val subscriber: Subscriber<in Boolean>) : (Result<Void?>) -> Unit {
    override fun invoke(result: Result<Void?>) {

        // A transport failure arrives as Result.error and is forwarded unchanged; otherwise
        // response() is expected to be non-null.
        val error = result.error()
        if (error != null) {
            subscriber.onError(error)
        } else {
            val response = result.response()!!
            val rawResponse = response.raw()
            if (rawResponse.isSuccessful) {
                subscriber.onNext(java.lang.Boolean.TRUE)
                subscriber.onCompleted()
            } else if (rawResponse.code == 400) {
                // A 400 body must be a JSON object with a string error_description, or parsing
                // throws out of invoke and the subscriber gets nothing. Any description other than
                // invalid_token counts as wrong credentials.
                val content = JsonParser().parse(response.errorBody()!!.charStream())
                if ("invalid_token" == content.asJsonObject["error_description"].asString) {
                    subscriber.onError(OauthError("invalid_token"))
                } else {
                    subscriber.onError(OauthError("wrong_credentials"))
                }

            } else {
                subscriber.onError(MarsError(rawResponse.message))
            }
        }
    }

}
