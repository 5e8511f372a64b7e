/*
 * Builds the common pipeline for network calls: it wraps the call in a retry prompt when a context
 * is given, subscribes on the IO scheduler and delivers results on the main thread.
 */
@file:JvmName("BookDataPassModelKt")

package de.talvovio.meincongstar.features.bookdatapasses

import android.content.Context
import de.talvovio.meincongstar.shared.util.askUserToRetryOnError
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun <T, R> execute(
    call: Observable<T>,
    context: Context?,
    transform: (T) -> R
): Observable<R> {
    val observable =
        if (context != null) {
            call.askUserToRetryOnError(context)
        } else {
            call
        }
    // map comes after observeOn, so transform runs on the main thread.
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(transform)
}
