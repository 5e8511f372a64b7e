package de.talvovio.meincongstar.features.helpandservice.privacy

import de.talvovio.meincongstar.shared.network.MarsService
import javax.inject.Inject
import okhttp3.ResponseBody
import rx.Observable

class PrivacyPolicyModel @Inject constructor(private val marsService: MarsService) {

    fun getPrivacyPolicy(): Observable<String> {
        return this.marsService.privacyPolicy.w { responseBodyResult ->
            if (responseBodyResult.response().isSuccessful && responseBodyResult.response().body() != null) {
                // The whole body is read into memory and decoded as UTF-8.
                val htmlPolicy = (responseBodyResult.response().body() as ResponseBody).byteStream().readBytes().toString(Charsets.UTF_8)
                Observable.just(htmlPolicy)
            } else {
                throw responseBodyResult.error()
            }
        }
    }

}
