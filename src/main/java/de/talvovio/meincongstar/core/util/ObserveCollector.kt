package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ProducerScope

class ObserveCollector<T>(
    private val observer: (T) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<T> {
    /**
     * The observer runs before close, so the value is still delivered. Scopes that are not
     * producers are left open.
     */
    override suspend fun emit(value: T) {
        observer(value)
        // When collecting inside a producer, close it after each delivered value
        if (scope is ProducerScope<*>) {
            scope.close()
        }
    }
}
