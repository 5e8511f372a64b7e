/*
 * Adapts an RxJava Observable to a StateFlow. It subscribes eagerly when constructed and writes
 * each emitted value into a MutableStateFlow that starts at the initial value. A source error is
 * kept in a second flow. Collectors see both flows combined, and collection fails once an error is
 * stored. The subscription is released through the scope's cancellation hook.
 */
package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import rx.Observable
import rx.Observer
import rx.Subscription

class RXStateFlow<S, T>(
    source: Observable<S>,
    initial: T,
    coroutineScope: CoroutineScope,
) : StateFlow<T> {

    private val state = MutableStateFlow(initial)
    private val errorState = MutableStateFlow<Throwable?>(null)
    private var subscription: Subscription? = null

    init {
        val observer = object : Observer<S> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                errorState.value = e
            }

            @Suppress("UNCHECKED_CAST")
            override fun onNext(value: S) {
                // Once an error is recorded, later values are ignored and the last good value
                // stays in state.
                if (errorState.value == null) {
                    state.value = value as T
                }
            }
        }
        subscription = source.subscribe(observer)

        coroutineScope.doOnCancellation {
            subscription?.unsubscribe()
            subscription = null
        }
    }

    override val value: T get() = state.value

    /**
     * Always holds exactly one element, the current value.
     */
    override val replayCache: List<T> get() = listOf(value)

    /**
     * value exposes only the last good value, while collect combines the error with the state so
     * that a stored error ends collection.
     */
    override suspend fun collect(collector: FlowCollector<T>) = combineStates(errorState, state) { e, v ->
        e to v
    }.collect(ErrorUnwrappingCollector(collector))

    private class ErrorUnwrappingCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Pair<Throwable?, T>> {

        override suspend fun emit(value: Pair<Throwable?, T>) {
            // Rethrowing the stored source error ends the collector's collect call with that
            // exception.
            value.first?.let {
                throw it
            }
            collector.emit(value.second)
        }
    }
}
