/*
 * Adapts a SuspendCollector to the FlowCollector interface, so that a flow can collect straight
 * into it.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.flow.FlowCollector
import obfuscated.SuspendCollector

class LiveDataCollector<T>(private val collector: SuspendCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
