package de.talvovio.meincongstar.shared.util

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Handles a given exception, by displaying a message and directing the user either to resubmit
 * the request or to close the dialog without resubmitting.
 */
@JvmOverloads
fun <T> Observable<T>.askUserToRetryOnError(context: Context, allowRetry: (e: Throwable) -> Boolean = { true }, message: (e: Throwable) -> String? = {context.getString(R.string.error_dialog_message)}): Observable<T> {
    // Each upstream error opens the dialog. Retry resubscribes to the source, and cancel ends the
    // stream with the original error.
    return this.retryWhen{errors -> errors.flatMap { t -> handleErrorAskForRetry(context, t, allowRetry, message) }}
}

/**
 * Handles a given exception, by displaying a message and directing the user either to resubmit
 * the request or to close the dialog without resubmitting.
 */
private fun handleErrorAskForRetry(context: Context, e: Throwable, allowRetry: (e: Throwable) -> Boolean, message: (e: Throwable) -> String?): Observable<Any> {
    Timber.e(e)

    // Errors rejected by allowRetry pass straight through without a dialog.
    if (!allowRetry(e)) {
        return Observable.error(e)
    }

    return Observable.create{ subscriber ->
        //When the observable gets consumed, show the user the retry/cancel dialog.
        Handler(Looper.getMainLooper()).post(object : Runnable{
            override fun run() {
                try {
                    val s = message(e) ?: context.getString(R.string.error_dialog_message)
                    TalvovioAlertDialogBuilder(context).apply {
                        setMessage(s)
                        setTitleRes(R.string.error_dialog_header)
                        // The dialog is not cancelable, so the stream always gets an answer.
                        // Dismissing it otherwise would leave retryWhen waiting forever.
                        setCancelable(false)
                        setNegativeButtonText(context.getString(R.string.dialog_negative), object: TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                            override fun onResult(dialog: DialogInterface?) {
                                // The subscriber may have gone while the dialog was open. Emitting
                                // is skipped then.
                                if (!subscriber.isUnsubscribed)
                                    subscriber.onError(e)
                            }
                        })
                        setPositiveButtonRes(R.string.dialog_retry, object: TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                            override fun onResult(dialog: DialogInterface?) {
                                if (!subscriber.isUnsubscribed)
                                    // retryWhen ignores the emitted value; only the emission
                                    // triggers a new subscription.
                                    subscriber.onNext(null) //The previous request will be resubmitted
                            }
                        })
                    }.create().show()
                } catch (exception: Exception) {
                    Timber.w(exception, "Could not show dialog for retrying failed Observable")
                    if (!subscriber.isUnsubscribed)
                        subscriber.onError(e)
                }
            }
        })
    }
}

fun <T> Observable<T>.onErrorComplete(): Observable<T> {
    // Every error is swallowed, so subscribers see a normal completion and never learn of the
    // failure.
    return this.onErrorResumeNext(Observable.empty())
}

fun<T> Observable<T>.retryWithDelay(retries: Int, duration: Long, unit: TimeUnit): Observable<T> {
    // Once the count exceeds retries, the stream fails with a new exception that does not carry
    // the original cause.
    return this.retryWhen{errors -> errors.successiveCount().flatMap{attemptCount -> if(attemptCount > retries) {
        Observable.error(Exception("too many failures"))
    } else {
        Observable.timer(duration, unit)
    }
    }
    }
}

fun <T> Observable<T>.successiveCount(): Observable<Int> {
    return this.compose(SuccessiveCount())
}

fun<T: Any> Observable<T>.toLiveData(subscribeOnActive: Boolean): LiveData<T> = RXLiveData(this, subscribeOnActive)

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
