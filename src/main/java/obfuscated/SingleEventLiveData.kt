package obfuscated

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A live data whose observers only receive values that are set after they started observing.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pendingObservers = mutableSetOf<PendingObserver<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper is registered instead of the caller's observer, so delivery can be gated per
        // observer.
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.observe(owner, pendingObserver)
    }

    override fun observeForever(observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.observeForever(pendingObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // This matches only when a wrapper is passed in. A caller's own observer is found by the
        // search below.
        if (pendingObservers.remove<Any>(observer)) {
            super.removeObserver(observer)
        } else {
            // Look up by internal observer instead.
            val iterator = pendingObservers.iterator()
            while (iterator.hasNext()) {
                val pendingObserver = iterator.next()
                if (pendingObserver.observer == observer) {
                    iterator.remove()
                    super.removeObserver(pendingObserver)
                    break
                }
            }
        }
    }

    override fun setValue(value: T?) {
        // Only observers registered before this set are marked, so observers added later skip this
        // value.
        for (pendingObserver in pendingObservers) {
            pendingObserver.pending = true
        }
        super.setValue(value)
    }

    /** Hands [value] to the observers registered now, each once. */
    fun publish(value: T) = setValue(value)

    /** [publish] from any thread: the value is set on the main thread. */
    fun postEvent(value: T) = postValue(value)

    private class PendingObserver<T>(internal val observer: Observer<in T>) : Observer<T> {
        internal var pending = false

        override fun onChanged(value: T) {
            // Each set value reaches an observer at most once. Calls without a preceding set are
            // dropped.
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
