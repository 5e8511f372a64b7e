/*
 * A MediatorLiveData that caches the newest value of each source and emits the combiner's result
 * over all of them. A source update recomputes only when its value differs from the cached one. An
 * emission happens only when the result differs from the held value. With no active observers,
 * reading the value pulls each source's current value directly, because the mediator receives no
 * updates while inactive.
 */
package de.talvovio.meincongstar.shared.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombineLatestLiveData<T>(
    combine: (List<Any?>) -> T,
    private vararg val sources: LiveData<*>
) : MediatorLiveData<T>() {
    private val combiner: (List<Any?>) -> T = combine
    /**
     * Entry i holds the newest value seen from sources[i], and starts as null.
     */
    private val values: MutableList<Any?> = MutableList(sources.size) { null }

    init {
        sources.forEachIndexed { index, source ->
            addSource(source) { value ->
                if (values[index] != value) {
                    values[index] = value
                    combine()
                }
            }
        }
        // Emits once at construction, computed from the sources' current values.
        combine()
    }

    private fun combine() {
        // getValue() runs first, so while there are no active observers the cache is refreshed
        // before the combiner runs. For example, sources holding 1 and 2 with a sum combiner give
        // 3.
        val current = getValue()
        val result = combiner(values)
        if (result != current) {
            setValue(result)
        }
    }

    override fun getValue(): T? {
        if (!hasActiveObservers()) {
            var changed = false
            sources.forEachIndexed { index, source ->
                if (values[index] != source.value) {
                    values[index] = source.value
                    changed = true
                }
            }
            val result = combiner(values)
            if (changed) {
                // setValue is called only when a source value has changed, so repeated reads of an
                // unchanged set do not notify anyone again.
                setValue(result)
            }
        }
        return super.getValue()
    }
}
