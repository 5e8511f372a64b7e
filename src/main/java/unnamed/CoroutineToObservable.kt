package unnamed

import kotlinx.coroutines.CoroutineScope
import rx.Observable

/**
 * Runs the suspending [block] as an RxJava 1 Observable of its one result (see [runCoroutineAsRx]):
 * each subscription launches the block in [scope], and unsubscribing cancels it.
 */
fun <T> coroutineToObservable(block: suspend () -> T, scope: CoroutineScope): Observable<T> =
    runCoroutineAsRx(block, scope).toObservable()
