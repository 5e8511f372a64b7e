/*
 * Derives read-only StateFlows from one or more StateFlows, and adds helpers to collect, emit and
 * bridge flows outside suspend code. mapState, negated and every combineStates overload do the
 * same thing: they put their sources in a list and give DerivedStateFlow a lambda that reads the
 * values by position and casts each one back to its type. The list order must therefore match the
 * cast indices. The observe helpers launch a coroutine in the given scope, so cancelling that
 * scope ends collection.
 */
package de.talvovio.meincongstar.core.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * This flow is the only source, so its current value is always at index 0. The unchecked cast
 * relies on the values arriving in list order.
 */
fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): DerivedStateFlow<R> {
    return DerivedStateFlow(listOf(this)) {
        transform(it[0] as T)
    }
}

/** The same mapping in call form, as the older view models write it: `mapState(transform, flow)`. */
fun <T, R> mapState(transform: (T) -> R, flow: StateFlow<T>): DerivedStateFlow<R> = flow.mapState(transform)

/**
 * The result is false only when the source value is exactly true. False, null or any non-Boolean
 * value gives true, so null yields true.
 */
fun StateFlow<*>.negated(): DerivedStateFlow<Boolean> {
    return mapState { it != true }
}

/**
 * args[0] comes from flow and args[1] from flow2; the overloads below extend the same index
 * mapping up to eight sources.
 */
fun <T1, T2, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(listOf(flow, flow2)) { args ->
        transform(args[0] as T1, args[1] as T2)
    }
}

fun <T1, T2, T3, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    transform: (T1, T2, T3) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(listOf(flow, flow2, flow3)) { args ->
        transform(args[0] as T1, args[1] as T2, args[2] as T3)
    }
}

fun <T1, T2, T3, T4, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    transform: (T1, T2, T3, T4) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(listOf(flow, flow2, flow3, flow4)) { args ->
        transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4)
    }
}

fun <T1, T2, T3, T4, T5, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    transform: (T1, T2, T3, T4, T5) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(listOf(flow, flow2, flow3, flow4, flow5)) { args ->
        transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5)
    }
}

fun <T1, T2, T3, T4, T5, T6, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    flow6: StateFlow<T6>,
    transform: (T1, T2, T3, T4, T5, T6) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(
        listOf(
            flow, flow2, flow3, flow4, flow5, flow6
        )
    ) { args ->
        transform(
            args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6
        )
    }
}

fun <T1, T2, T3, T4, T5, T6, T7, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    flow6: StateFlow<T6>,
    flow7: StateFlow<T7>,
    transform: (T1, T2, T3, T4, T5, T6, T7) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(
        listOf(
            flow, flow2, flow3, flow4, flow5, flow6, flow7
        )
    ) { args ->
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6,
            args[6] as T7
        )
    }
}

fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    flow6: StateFlow<T6>,
    flow7: StateFlow<T7>,
    flow8: StateFlow<T8>,
    transform: (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(
        listOf(
            flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8
        )
    ) { args ->
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6,
            args[6] as T7,
            args[7] as T8
        )
    }
}

/**
 * This ten-source overload accepts only MutableStateFlow arguments, so read-only StateFlows do not
 * resolve to it.
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> combineStates(
    flow: MutableStateFlow<T1>,
    flow2: MutableStateFlow<T2>,
    flow3: MutableStateFlow<T3>,
    flow4: MutableStateFlow<T4>,
    flow5: MutableStateFlow<T5>,
    flow6: MutableStateFlow<T6>,
    flow7: MutableStateFlow<T7>,
    flow8: MutableStateFlow<T8>,
    flow9: MutableStateFlow<T9>,
    flow10: MutableStateFlow<T10>,
    transform: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R
): DerivedStateFlow<R> {
    return DerivedStateFlow(
        listOf(
            flow,
            flow2,
            flow3,
            flow4,
            flow5,
            flow6,
            flow7,
            flow8,
            flow9,
            flow10
        )
    ) { args ->
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6,
            args[6] as T7,
            args[7] as T8,
            args[8] as T9,
            args[9] as T10
        )
    }
}

/**
 * Lets non-suspending code emit. Each call starts its own coroutine, so the caller never suspends,
 * even when the buffer is full. If the scope is already cancelled, the value is never emitted.
 */
fun <T> MutableSharedFlow<T>.emit(coroutineScope: CoroutineScope, value: T) {
    coroutineScope.launch {
        emit(value)
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> DerivedStateFlow<T?>.firstNotNull(): T {
    // Suspends until the first non-null value arrives. The cast only drops nullability, because
    // null values are filtered out first.
    return first { it != null } as T
}

/**
 * Collection runs until the scope is cancelled or the flow completes. An exception thrown by the
 * flow or by action is not caught here and reaches the launched coroutine.
 */
fun <T> Flow<T>.observe(scope: CoroutineScope, action: (T) -> Unit): Job {
    return scope.launch {
        collect {
            action(it)
        }
    }
}

/**
 * lifecycleScope is cancelled when the lifecycle is destroyed, so collection continues while the
 * owner is merely stopped.
 */
fun <T> Flow<T>.observe(lifecycleOwner: LifecycleOwner, action: (T) -> Unit): Job {
    return observe(lifecycleOwner.lifecycleScope, action)
}

/** [observe] in the form that takes the flow as its first argument. */
@JvmName("observeOf")
fun <T> observe(flow: Flow<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit): Job = flow.observe(lifecycleOwner, action)

/**
 * No Job is returned. Because onEach sits upstream of catch, an exception thrown by action is
 * swallowed as well and ends the observation in the same way.
 */
fun <T> Flow<T>.observeFlow(scope: CoroutineScope, action: (T) -> Unit) {
    onEach {
        action(it)
    }.catch {
        // a failing upstream ends the observation without cancelling the scope
    }.launchIn(scope)
}

/** [observeFlow] in the form that takes the flow as its first argument. */
@JvmName("observeFlowOf")
fun <T> observeFlow(flow: Flow<T>, scope: CoroutineScope, action: (T) -> Unit) = flow.observeFlow(scope, action)

/**
 * Handles only the first value. If the flow completes without emitting, first throws
 * NoSuchElementException inside the launched coroutine.
 */
fun <T> Flow<T>.observeOnce(scope: CoroutineScope, action: (T) -> Unit) {
    scope.launch {
        action(first())
    }
}

/**
 * The 10_000 ms timeout keeps collection alive for ten seconds after the last observer becomes
 * inactive. A short gap, such as a configuration change, therefore does not restart it.
 */
fun <T> StateFlow<T>.toLiveData(): LiveData<T> = liveData(EmptyCoroutineContext, 10_000) {
    collect {
        emit(it)
    }
}

/** [combineStates] in the form that takes the first flow as its receiver. */
@JvmName("combineStatesWith")
fun <T1, T2, R> StateFlow<T1>.combineStates(
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
): DerivedStateFlow<R> = combineStates(this, flow2, transform)

/** [combineStates] in the form that takes the first flow as its receiver. */
@JvmName("combineStatesWith")
fun <T1, T2, T3, T4, T5, R> StateFlow<T1>.combineStates(
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    transform: (T1, T2, T3, T4, T5) -> R
): DerivedStateFlow<R> = combineStates(this, flow2, flow3, flow4, flow5, transform)
