package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Emits [value] into [flow] from a coroutine in [scope], so a view callback can send a next action
 * without suspending; the emit waits there for the collectors.
 */
fun <T> launchNextAction(flow: MutableSharedFlow<T>, scope: CoroutineScope, value: T) {
    scope.launch { flow.emit(value) }
}
