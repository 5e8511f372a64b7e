/*
 * Collects the flow, handing each value to the observer through an ObserveCollector bound to
 * scope.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.observeWith(scope: CoroutineScope, observer: (T) -> Unit) {
    collect(ObserveCollector(observer, scope))
}
