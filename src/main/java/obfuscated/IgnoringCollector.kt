package obfuscated

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow only for the side effects of its upstream; each value is dropped.
 */
object IgnoringCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
