package de.talvovio.meincongstar.core.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Mutable StateFlow implementation that supports a custom consumer for state transitions.
 * Safe for posting values from the background threads while ensuring they are dispatched on the Main thread.
 *
 * @param T The type of the state value.
 * @param valueConsumer A callback invoked on the Main thread when the value changes.
 * @param delegate The delegate StateFlow holding the actual state.
 */
class MutableDelegateStateFlow<T>(
    private val valueConsumer: (T) -> Unit,
    private val delegate: StateFlow<T>
) : StateFlow<T>, MutableStateFlow<T> {

    /**
     * Guards the read-add-write on the counter so that concurrent collectors never lose an update.
     */
    private val lock = ReentrantLock()
    private val collectorCountFlow = MutableStateFlow(0)
    override val subscriptionCount: StateFlow<Int> = collectorCountFlow

    /** Lets a property be delegated to this flow ("var x by flow"): reads and sets [value]. */
    operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, newValue: T) {
        value = newValue
    }

    /**
     * Emits a new value to the flow.
     *
     * @param value The value to emit.
     */
    override suspend fun emit(value: T) {
        // Never suspends. The value only reaches observers through valueConsumer.
        postValue(value)
    }

    /**
     * Collects values from the delegate and invokes the given [collector],
     * counting the collector in [subscriptionCount] while it is active.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // The count is raised before collecting. delegate.collect never returns normally, so the
        // decrement in finally runs on cancellation or failure.
        adjustCollectorCount(1)
        try {
            delegate.collect(collector)
        } finally {
            adjustCollectorCount(-1)
        }
    }

    /**
     * StateFlow implementations always keep the latest value, so this is intentionally left empty.
     */
    @ExperimentalCoroutinesApi
    override fun resetReplayCache() {
        // no-op, StateFlow is always conflated
    }

    /**
     * Synchronously emits a new value to the flow if possible.
     */
    override fun tryEmit(value: T): Boolean {
        // Posting never drops a value, so this always reports success.
        postValue(value)
        return true
    }

    /**
     * Reads the value from the delegate; setting it passes the value to the [valueConsumer] on the Main thread.
     */
    override var value: T
        get() = delegate.value
        set(value) {
            // The getter reads the delegate, so a read right after a background set can still
            // return the old value until the posted consumer has run.
            postValue(value)
        }

    override fun compareAndSet(expect: T, update: T): Boolean {
        if (value != expect) return false
        postValue(update)
        return true
    }

    /**
     * Passes the value to the [valueConsumer] on the main thread, posting it there when called from another thread.
     */
    fun postValue(value: T) {
        val mainLooper = Looper.getMainLooper()
        // myLooper() is null on threads without a looper, and those take the posting branch.
        if (Looper.myLooper() == mainLooper) {
            // On main thread
            valueConsumer(value)
        } else {
            // On background thread
            val mainHandler = Handler(mainLooper)
            // The main Handler queue runs posts in FIFO order, so background values reach the
            // consumer in the order they were posted.
            mainHandler.post { valueConsumer(value) }
        }
    }

    /**
     * Adjusts the internal collector counter to track subscription lifecycle.
     */
    private fun adjustCollectorCount(diff: Int) {
        lock.withLock {
            val result = collectorCountFlow.value + diff
            collectorCountFlow.value = result
        }
    }

    /**
     * Mirrors the delegate, which as a StateFlow holds exactly one element.
     */
    override val replayCache: List<T>
        get() = delegate.replayCache
}
