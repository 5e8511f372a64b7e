package de.talvovio.meincongstar.core.util

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Single

/** Runs the Single and waits for its result; its error is thrown, cancelling unsubscribes. */
suspend fun <T> Single<T>.awaitCompletion(): T = suspendCancellableCoroutine { continuation ->
    val subscription = subscribe(
        { continuation.resume(it) },
        { continuation.resumeWithException(it) }
    )
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}
