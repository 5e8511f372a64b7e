package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Emits [value] from a coroutine of [scope], so callers outside a coroutine can emit too. */
fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T) {
    scope.launch { emit(value) }
}
