/*
 * Collects a flow, forwarding each value to a SuspendCollector through LiveDataCollector.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.flow.Flow
import obfuscated.SuspendCollector

suspend fun <T> Flow<T>.collectToLiveData(collector: SuspendCollector<T>) {
    collect(LiveDataCollector(collector))
}
