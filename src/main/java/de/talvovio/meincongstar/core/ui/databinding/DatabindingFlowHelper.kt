/*
 * Collects the flow in a new coroutine of the scope and passes every value to the observer until
 * the flow ends or the scope is cancelled.
 */
package de.talvovio.meincongstar.core.ui.databinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object DatabindingFlowHelper {

    fun <T> observeFlow(
        scope: CoroutineScope,
        flow: Flow<T>,
        observer: (T) -> Unit
    ) {
        scope.launch {
            flow.collect { value ->
                observer(value)
            }
        }
    }
}
