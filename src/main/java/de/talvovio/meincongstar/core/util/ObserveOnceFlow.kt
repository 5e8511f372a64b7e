/*
 * Collects the flow with ObserveOnceCollector, which cancels scope right after observing a
 * delivered value.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.observeOnceWith(scope: CoroutineScope, observer: (T) -> Unit) {
    collect(ObserveOnceCollector(observer, scope))
}
