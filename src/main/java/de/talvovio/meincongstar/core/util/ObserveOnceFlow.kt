package de.talvovio.meincongstar.core.util

import obfuscated.CoroutineScope
import obfuscated.Flow

/**
 * Cancels scope after the first value, so other work in that scope stops too.
 */
suspend fun <T> Flow<T>.observeOnceWith(scope: CoroutineScope, observer: (T) -> Unit) {
    collect(ObserveOnceCollector(observer, scope))
}
