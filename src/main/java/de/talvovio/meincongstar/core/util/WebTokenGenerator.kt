/*
 * Exchanges a page URL for a redirect URL from the web token backend and hands it to ExternalUrls
 * to open. continueInWebCSC drives the flow: it calls getWebTokenAndRedirectUrlObservable, which
 * shows a progress dialog tied to loading, requests the token and maps the reply. It then routes
 * the redirect URL or the error through LiveData observers bound to the given lifecycle owner. The
 * loading field is shared across all calls on the same instance.
 */
package de.talvovio.meincongstar.core.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import de.talvovio.meincongstar.core.models.webtoken.WebTokenModel
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import javax.inject.Inject
import obfuscated.AppLogger
import obfuscated.CSCTrackingData
import obfuscated.DistinctMutableLiveData
import obfuscated.ExternalUrls
import obfuscated.SingleEventLiveData
import rx.Observable

class WebTokenGenerator @Inject constructor(
    private val webTokenModel: WebTokenModel,
    private val externalUrls: ExternalUrls,
    private val tracking: Tracking
) {

    val loading = DistinctMutableLiveData<Boolean>(false)

    fun getWebTokenAndRedirectUrlObservable(
        activity: AppCompatActivity,
        url: String
    ): Observable<String> {
        TalvovioProgressDialog.showProgressDialog(activity, loading, activity)

        // The tracking ID is appended before the request. A successful reply gives its
        // redirectURL, and a successful reply with no body throws MarsError.
        return webTokenModel.generateWebToken(tracking.appendTrackingId(url)).map {
            val response = it.response()
            if (response != null && response.isSuccessful) {
                (response.body() ?: throw MarsError("Missing HTTP body for successful web token response")).redirectURL
            } else {
                // A transport error is rethrown as it is. A non-successful reply without one
                // becomes an HttpException, and checkNotNull throws if neither a response nor an
                // error is present.
                val error = it.error() ?: retrofit2.HttpException(checkNotNull(response))
                AppLogger.log("Problem with continuing in CSC (not successful with $error).")

                throw error
            }
        }.bindToLiveData(loading).askUserToRetryOnError(activity)

    }

    fun continueInWebCSC(
        context: AppCompatActivity,
        lifecycleOwner: LifecycleOwner,
        url: String,
        title: String?,
        trackingData: CSCTrackingData? = null,
        successAction: () -> Unit = {},
        errorAction: (Throwable) -> Unit = {},
    ) {
        // Both observers are registered before the request starts, so results set later reach
        // errorAction or the URL opener.
        val error = SingleEventLiveData<Throwable>().apply {
            observe(lifecycleOwner) {
                errorAction(it)
            }
        }
        val openUrl = SingleEventLiveData<String>().apply {
            observe(lifecycleOwner) {
                externalUrls.openUrl(context, it, trackingData)
                successAction()
            }
        }

        // The error is passed to the error LiveData, and the stream then ends empty. Subscribe
        // therefore never receives onError and only sees a successful redirect URL.
        getWebTokenAndRedirectUrlObservable(context, url)
            .doOnError { t -> error.value = t }
            .onErrorResumeNext(Observable.empty())
            .subscribe {
                openUrl.value = it
            }
    }
}
