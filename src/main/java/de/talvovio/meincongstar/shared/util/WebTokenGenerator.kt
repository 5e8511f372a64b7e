/*
 * Fetches a web token for a URL, turns the response into a redirect URL and opens that URL in a
 * custom tab, while a progress dialog that cannot be cancelled is on screen. continueInWeb creates
 * two LiveEvents. The observable's error goes to the error event, and its value goes to the
 * success event. getWebTokenAndRedirectUrlObservable shows the dialog on subscribe and dismisses
 * it on terminate or unsubscribe. It posts both steps to the main looper, and errors pass through
 * askUserToRetryOnError before they reach subscribers.
 */
package de.talvovio.meincongstar.shared.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.model.WebTokenModel
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.shared.util.mars.WebToken
import javax.inject.Inject
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result
import rx.Observable
import timber.log.Timber

class WebTokenGenerator @Inject constructor(
    private val webTokenModel: WebTokenModel,
    private val externalUrls: ExternalUrls
) {

    fun continueInWeb(
        context: BaseActivity,
        url: String,
        title: String?,
        successAction: () -> Unit = {},
        errorAction: (Throwable) -> Unit = {}
    ) {
        // Both events are observed with the activity as lifecycle owner, so each callback is bound
        // to that activity's lifecycle.
        LiveEvent<Throwable>().apply {
            observe(context) {
                errorAction(it)
            }
        }.also { errorEvent ->
            LiveEvent<String>().apply {
                observe(context) {
                    // The tab opens first and successAction runs only after it, once for each
                    // value the event delivers.
                    externalUrls.openCustomTabForResult(context, it, title)
                    successAction()
                }
            }.also { successEvent ->
                getWebTokenAndRedirectUrlObservable(context, url)
                    .doOnError { errorEvent.value = it }
                    .applySchedulers()
                    .subscribe({ successEvent.value = it }, { Timber.e(it) })
            }
        }
    }

    fun getWebTokenAndRedirectUrlObservable(
        context: Context,
        url: String
    ): Observable<String> {
        // A new dialog is built on each call and captured by the callbacks below, so concurrent
        // calls never share one.
        TalvovioProgressDialog(context).apply {
            setMessage(context.getString(R.string.progress_dialog_message))
            setCancelable(false)
        }.also { loadingDialog ->
            return webTokenModel.getWebToken(url)
                .map(::parseRedirectUrl)
                .doOnSubscribe {
                    // The dialog must be shown on the main thread
                    Handler(Looper.getMainLooper()).post { loadingDialog.show() }
                }
                .doOnTerminate {
                    // Termination and unsubscribe can both fire, and the second dismiss finds the
                    // dialog no longer showing and does nothing.
                    loadingDialog.dismissIfShowing()
                }
                .doOnUnsubscribe {
                    loadingDialog.dismissIfShowing()
                }
                .askUserToRetryOnError(context)
        }
    }

    private fun TalvovioProgressDialog.dismissIfShowing() {
        // Posted to the main thread so it runs after the posted show.
        Handler(Looper.getMainLooper()).post {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * A successful response without a body throws MarsError. An unsuccessful one is logged and its
     * error rethrown, or an HttpException when the server answered with an error status.
     */
    private fun parseRedirectUrl(webTokenResult: Result<WebToken>): String = with(webTokenResult) {
        // A 200 response with a body yields its redirectURL, and a 200 response with no body
        // throws MarsError.
        if (response()?.isSuccessful == true) {
            response()!!.body()?.redirectURL ?: throw MarsError(
                "Missing HTTP body for successful web token response"
            )
        } else {
            Timber.e("Problem with continuing in CSC (not successful with ${error()}).")
            // A 404 response has no error(), so an HttpException wrapping that response is thrown
            // instead.
            throw error() ?: HttpException(response())
        }
    }
}
