package de.talvovio.validation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

/**
 * A read-only [StateFlow] whose value is derived via [valueProvider] and whose updates come from [upstream].
 */
class DerivedStateFlow<T>(
    private val valueProvider: () -> T,
    private val upstream: Flow<T>
) : StateFlow<T> {

    override val replayCache: List<T>
        get() = listOf(value)

    /**
     * Recomputed from valueProvider on every read rather than cached from upstream.
     */
    override val value: T
        get() = valueProvider()

    /**
     * stateIn runs in this collection's own scope, so sharing ends when the collector is
     * cancelled; repeated values are dropped first.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        coroutineScope { upstream.distinctUntilChanged().stateIn(this).collect(collector) }
}
