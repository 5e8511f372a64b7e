/*
 * Wraps a MutableStateFlow so each assignment is also saved to DataStore under its key, while
 * reads and collection come straight from the in-memory state. The value setter, emit, tryEmit and
 * compareAndSet all route through write, which updates the state before storage. Collectors of
 * this wrapper are counted on their own to back subscriptionCount.
 */
package de.talvovio.persistence

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Members not overridden here are delegated to state.
 */
class PersistentStateFlow<T>(
    private val dataStore: DataStore,
    private val key: String,
    internal val type: KType,
    val defaultValue: T,
    internal val state: MutableStateFlow<T>,
) : MutableStateFlow<T> by state {

    override var value: T
        get() {
            return state.value
        }
        set(value) {
            write(value)
        }

    /**
     * Counts active collect calls on this wrapper only; collectors of the inner state are not
     * included.
     */
    private val subscriberCount = MutableStateFlow(0)

    override val subscriptionCount: StateFlow<Int>
        get() {
            return subscriberCount
        }

    /**
     * Makes the read, transform and store of the count atomic when collectors start or stop on
     * different threads.
     */
    private val lock = ReentrantLock()

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        adjust { it.inc() }
        try {
            state.collect(collector)
        } finally {
            // The finally block also runs on cancellation, which is how collection ends, since
            // collect never returns normally.
            adjust { it.dec() }
        }
    }

    private fun adjust(transform: (Int) -> Int) {
        lock.withLock {
            subscriberCount.value = transform(subscriberCount.value)
        }
    }

    override fun compareAndSet(expect: T, update: T): Boolean {
        write(update)

        return true
    }

    override suspend fun emit(value: T) {
        write(value)
    }

    override fun tryEmit(value: T): Boolean {
        write(value)

        return true
    }

    override fun resetReplayCache() {}

    private fun write(value: T) {
        // State is updated first, so collectors see the value even if saving it throws.
        state.value = value
        dataStore.write(value, key)
    }
}
