/*
 * Coroutine helpers. One runs a callback when a scope is cancelled, one launches a block that logs
 * failures, and two factories wrap a flow and a block into progress-tracking actions.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import obfuscated.Logger

fun CoroutineScope.doOnCancellation(callback: () -> Unit) {
    launch {
        try {
            awaitCancellation()
        } catch (e: Throwable) {
            // awaitCancellation only returns by throwing, so this runs exactly when the scope is
            // cancelled; rethrowing keeps the child cancelled.
            withContext(NonCancellable) {
                callback()
            }
            throw e
        }
    }
}

fun CoroutineScope.launchCatching(onError: (Throwable) -> Unit = {}, block: suspend () -> Unit) {
    launch {
        try {
            block()
        } catch (e: Throwable) {
            Logger.log(e.message.toString())
            // Cancellation is logged too but rethrown, so onError receives only other failures.
            if (e is CancellationException) {
                throw e
            }
            onError(e)
        }
    }
}

fun actionWithProgress(
    showProgress: MutableStateFlow<Boolean>,
    block: suspend () -> Unit
): ActionWithProgress {
    return ActionWithProgress(showProgress = showProgress, block = block)
}

fun actionWithProgressCounter(
    progressCounter: MutableStateFlow<Int>,
    block: suspend () -> Unit
): ActionWithProgressCounter {
    return ActionWithProgressCounter(progressCounter = progressCounter, block = block)
}
