package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import rx.Emitter
import rx.Observable

/**
 * Bridges a flow into an RxJava 1 Observable: each subscription launches its own collection of the
 * flow in [scope] (ATOMIC, so it starts even if cancelled at once); values, completion and errors
 * are passed to the emitter, and unsubscribing cancels the collecting job.
 */
fun <T> Flow<T>.toObservable(scope: CoroutineScope, backpressureMode: Emitter.BackpressureMode): Observable<T> =
    Observable.create({ emitter: Emitter<T> ->
        val job = scope.launch(Dispatchers.Unconfined, CoroutineStart.ATOMIC) {
            try {
                collect { emitter.onNext(it) }
                emitter.onCompleted()
            } catch (e: CancellationException) {
                // unsubscribed: nothing more is emitted
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
        emitter.setCancellation { job.cancel() }
    }, backpressureMode)
