/*
 * Keeps a view state in a mutable state flow from gk4.a and exposes it read-only.
 */
package obfuscated

import kotlinx.coroutines.flow.asStateFlow

class StateHolder2<T : ViewState>(initialValue: T) {

    private val stateFlow = gk4.a(initialValue)
    val state = stateFlow.asStateFlow()

    fun getValue() = stateFlow.value

    /**
     * A lost compare-and-set triggers a retry on the newer value, so function may run more than
     * once and should have no side effects.
     */
    fun update(function: (T) -> T) {
        while (true) {
            val prevValue = stateFlow.value
            val nextValue = function.invoke(prevValue)
            if (stateFlow.compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }

}
