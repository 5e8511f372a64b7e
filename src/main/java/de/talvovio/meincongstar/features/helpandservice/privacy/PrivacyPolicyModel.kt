/*
 * Fetches the privacy policy from MarsService as a UTF-8 string. The Rx method turns a Retrofit
 * result into either the string or an error. The suspend method blocks on that stream on the IO
 * dispatcher.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

import de.talvovio.meincongstar.shared.network.MarsService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.Observable

class PrivacyPolicyModel @Inject constructor(private val marsService: MarsService) {

    /**
     * The privacy policy for the current screens, loaded as [getPrivacyPolicyRx] does.
     */
    suspend fun getPrivacyPolicy(): String = withContext(Dispatchers.IO) {
        // This waits for the first emitted string. An error raised in the stream is thrown from
        // here to the suspend caller.
        getPrivacyPolicyRx().toBlocking().first()
    }

    fun getPrivacyPolicyRx(): Observable<String> {
        return this.marsService.getPrivacyPolicy().flatMap { responseBodyResult ->
            if (responseBodyResult.response()?.isSuccessful == true && responseBodyResult.response()?.body() != null) {
                val htmlPolicy = (responseBodyResult.response()?.body() as ResponseBody).byteStream().readBytes().toString(Charsets.UTF_8)
                Observable.just(htmlPolicy)
            } else {
                // A transport error takes priority. Otherwise, an unsuccessful response or one
                // with an empty body becomes an HttpException.
                throw responseBodyResult.error() ?: HttpException(responseBodyResult.response()!!)
            }
        }
    }

}
