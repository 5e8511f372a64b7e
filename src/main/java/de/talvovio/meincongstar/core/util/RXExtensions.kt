/*
 * Extension helpers for RxJava 1 streams: they suspend a coroutine until an Observable's first
 * value, wrap an Observable as a StateFlow, offer a retry prompt on error, drop nulls, pick
 * threads for subscriptions, and mirror subscription activity into a boolean LiveData. Each helper
 * returns a new chain or a subscription, or subscribes directly, and the helpers share no state.
 */
package de.talvovio.meincongstar.core.util

import android.content.Context
import de.talvovio.ja.R
import kotlinx.coroutines.suspendCancellableCoroutine
import obfuscated.LifecycleDestroyAction
import obfuscated.RegistryLifecycleOwner
import obfuscated.DistinctMutableLiveData
import obfuscated.RetryErrorObservable
import rx.Completable
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import obfuscated.AppLogger

fun <S, T> Observable<S>.asStateFlow(initial: T, coroutineScope: CoroutineScope): RXStateFlow<S, T> = RXStateFlow(this, initial, coroutineScope)

fun <T> Observable<T>.askUserToRetryOnError(
    context: Context,
    allowRetry: (Throwable) -> Boolean = { true },
    message: (Throwable) -> String = { context.getString(R.string.error_dialog_message) },
): Observable<T> {
    // Dedicated lifecycle owner for the retry prompt, destroyed when the error handling is unsubscribed
    val owner = RegistryLifecycleOwner()
    // Each upstream error goes through the flatMap. An item from the inner Observable resubscribes
    // the source, and an error from it ends the stream. Resubscription runs on the trampoline
    // scheduler, so it happens on the current thread.
    return this
        .retryWhen({ errors ->
            errors
                .flatMap { t ->
                    AppLogger.warn(t)
                    // When allowRetry rejects the throwable, the error reaches the subscriber
                    // unchanged and no prompt is created.
                    if (!allowRetry(t)) {
                        Observable.error<Any>(t)
                    } else {
                        Observable.create(RetryErrorObservable(message, t, context, owner))
                    }
                }
                .doOnUnsubscribe(LifecycleDestroyAction(owner))
        }, Schedulers.trampoline())
}

/**
 * Resumes exactly once: with the first value, with the upstream error, or with
 * NoSuchElementException if the source completes before emitting anything.
 */
suspend fun <T> Observable<T>.awaitFirst(): T = suspendCancellableCoroutine { c ->
    val completed = AtomicBoolean(false)
    val subscriptionRef = AtomicReference<Subscription?>(null)
    val subscription = subscribe(object : Subscriber<T>() {
        override fun onCompleted() {
            // onCompleted does not set the flag; it only resumes if no value or error arrived
            // first.
            if (!completed.get()) {
                c.resumeWithException(NoSuchElementException("Observable completed before emitting a value"))
            }
        }

        override fun onNext(value: T) {
            // Unsubscribe if this is the first one
            subscriptionRef.getAndSet(null)?.unsubscribe()
            if (!completed.getAndSet(true)) {
                c.resume(value)
            }
        }

        override fun onError(e: Throwable) {
            if (!completed.getAndSet(true)) {
                c.resumeWithException(e)
            }
        }
    })
    // Covers sources that emit during subscribe: the value is already delivered, so the
    // subscription is dropped at once rather than stored.
    if (completed.get()) {
        subscription.unsubscribe()
    } else {
        subscriptionRef.set(subscription)
    }

    c.invokeOnCancellation {
        subscription.unsubscribe()
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Observable<T?>.filterNullValues(): Observable<T> {
    // With nulls filtered out, the cast cannot fail at runtime, because generic types are erased.
    return this.filter { it != null } as Observable<T>
}

/**
 * Upstream work runs on the io scheduler and both callbacks run on the main thread; the caller
 * must keep the returned Subscription to cancel it.
 */
fun <T> Observable<T>.subscribeWithCallbacks(onError: (Throwable?) -> Unit, onNext: (T) -> Unit): Subscription = this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(onNext, onError)

/**
 * Fire-and-forget: completion is ignored, errors are only logged, and no handle is returned for
 * cancelling.
 */
fun Completable.subscribeInBackground() {
    subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({}, {
            AppLogger.error(it)
        })
}

/**
 * The LiveData becomes true on subscribe and false on termination or unsubscribe, so false may be
 * posted twice. postValue allows these hooks to run off the main thread.
 */
fun <T> Observable<T>.bindToLiveData(liveData: DistinctMutableLiveData<Boolean>): Observable<T> {
    return this
        .doOnSubscribe {
            liveData.postValue(true)
        }
        .doOnTerminate {
            liveData.postValue(false)
        }
        .doOnUnsubscribe {
            liveData.postValue(false)
        }
}
