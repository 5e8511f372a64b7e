/*
 * Wraps Google Play services Tasks as RxJava 1 types: asSingle forwards the task's success or
 * failure listeners without blocking, while asObservable blocks the subscribing thread until the
 * task finishes, then emits one item and completes.
 */
package de.talvovio.meincongstar.shared.util

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import rx.Observable
import rx.Single

object RxGmsTask {

    @JvmStatic
    fun <TResult> asSingle(task: Task<TResult>): Single<TResult> {
        return Single.create { subscriber ->
            task.addOnSuccessListener { subscriber.onSuccess(it) }
            task.addOnFailureListener { subscriber.onError(it) }
        }
    }

    fun <TResult> Task<TResult>.asObservable(): Observable<TResult> {
        return Observable.create<TResult> { subscriber ->
            try {
                // Tasks.await blocks until the task finishes and throws on failure, so this must
                // be subscribed off the main thread; the catch delivers any thrown exception as
                // onError.
                val result = Tasks.await(this@asObservable)

                // return result to subscriber
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(result)
                }

                // the Observable has to complete after emitting the single item
                if (!subscriber.isUnsubscribed) {
                    subscriber.onCompleted()
                }

            } catch (ex: Exception) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(ex)
                }
            }
        }
    }
}
