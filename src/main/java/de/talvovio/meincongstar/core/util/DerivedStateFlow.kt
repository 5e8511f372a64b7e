/*
 * Exposes a StateFlow whose value is derived from several source StateFlows by getValue, with the
 * last inputs and result cached. Reading value takes the current value of every source and passes
 * it through the shared memoizing transform. Collecting combines the sources through that same
 * transform, inside a scope bound to the collector.
 */
package de.talvovio.meincongstar.core.util

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class DerivedStateFlow<T>(
    private val flows: Iterable<StateFlow<*>>,
    private val getValue: (Array<Any?>) -> T,
): StateFlow<T> {
    private val lastValues = AtomicReference<Array<Any?>>()
    private val lastResult = AtomicReference<T>()

    // Recomputes the derived value only when the source values changed since the last call
    private val wrappedTransform: (Array<Any?>) -> T = {
        synchronized(lastValues) {
            // Arrays are compared as lists, so element equality decides whether to recompute.
            // Unchanged source values reuse lastResult. With at least one source, the first call
            // never matches the empty array and always computes.
            if ((lastValues.get() ?: emptyArray()).asList() != it.asList()) {
                lastValues.set(it)
                lastResult.set(getValue(it))
            }
            lastResult.get()
        }
    }

    override val replayCache: List<T>
        get() = listOf(value)

    override val value: T get() = flows.map { it.value }.toTypedArray().let(wrappedTransform)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            combine(flows, wrappedTransform).stateIn(this).collect(collector)
        }
    }
}
