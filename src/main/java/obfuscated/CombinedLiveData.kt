package obfuscated

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines the latest values of [sources] (in source order; null while a source has none) with
 * [transform] whenever one of them changes. With [emitInitial] it emits as soon as any source has a
 * value, otherwise only once every source has one. A new value equal (by [comparator]) to the
 * current one is not emitted; a null comparator emits every value. Starts at [initialValue].
 */
class CombinedLiveData<R>(
    emitInitial: Boolean,
    initialValue: R? = null,
    comparator: ((R?, R?) -> Boolean)? = { old, new -> old == new },
    transform: (Array<Any?>) -> R?,
    vararg sources: LiveData<*>,
) : MediatorLiveData<R>() {

    private val values = arrayOfNulls<Any?>(sources.size)
    private val received = BooleanArray(sources.size)

    init {
        if (initialValue != null) {
            value = initialValue
        }
        sources.forEachIndexed { index, source ->
            addSource(source) { newValue ->
                values[index] = newValue
                received[index] = true
                if (emitInitial || received.all { it }) {
                    val combined = transform(values.copyOf())
                    if (comparator == null || !isInitialized || !comparator(value, combined)) {
                        @Suppress("UNCHECKED_CAST")
                        value = combined as R
                    }
                }
            }
        }
    }
}
