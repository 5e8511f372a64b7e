/*
 * Flow collector that passes a value to the observer and then cancels the given scope.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveOnceCollector<T>(
    private val observer: (T) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the observer throws, the scope is not cancelled.
        observer(value)
        // Stop collecting after the first value
        scope.cancel()
    }
}
