package de.talvovio.meincongstar.core.util

import android.content.Context
import de.talvovio.ja.R
import obfuscated.DistinctMutableLiveData
import rx.Completable

/** [Observable.bindToLiveData][bindToLiveData] for a Completable: the flag is true while it runs. */
fun Completable.bindToLiveData(liveData: DistinctMutableLiveData<Boolean>): Completable =
    toObservable<Any>().bindToLiveData(liveData).toCompletable()

/**
 * [Observable.askUserToRetryOnError][askUserToRetryOnError] for a Completable: on an error the
 * user is asked whether to retry, and a retry subscribes to the Completable again.
 */
fun Completable.askUserToRetryOnError(
    context: Context,
    allowRetry: (Throwable) -> Boolean = { true },
    message: (Throwable) -> String = { context.getString(R.string.error_dialog_message) },
): Completable = toObservable<Any>().askUserToRetryOnError(context, allowRetry, message).toCompletable()
