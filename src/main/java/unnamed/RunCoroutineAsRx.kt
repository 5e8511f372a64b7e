package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.Subscriptions

/**
 * Runs the suspending [block] as an RxJava 1 Single: each subscription launches the block in
 * [scope] (ATOMIC, on the subscribing thread until it first suspends); its result or error is
 * passed on, and unsubscribing cancels the job.
 */
fun <T> runCoroutineAsRx(block: suspend () -> T, scope: CoroutineScope): Single<T> =
    Single.create { subscriber ->
        val job = scope.launch(Dispatchers.Unconfined, CoroutineStart.ATOMIC) {
            try {
                subscriber.onSuccess(block())
            } catch (e: CancellationException) {
                // if unsubscribed, nothing more is emitted
                if (!subscriber.isUnsubscribed) subscriber.onError(e)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
        subscriber.add(Subscriptions.create { job.cancel() })
    }
