/*
 * Builds a CombinedLiveData over two or three LiveData sources with emitInitial set and no
 * comparator. Its transform casts each input entry by position to its source's type and passes
 * them to combine.
 */
package de.talvovio.livedata

import androidx.lifecycle.LiveData
import obfuscated.CombinedLiveData

/**
 * Combines two [LiveData] sources.
 */
fun <T1, T2, R> combineLatest(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    combine: (T1?, T2?) -> R
): CombinedLiveData<R> = CombinedLiveData(
    emitInitial = true,
    comparator = null,
    transform = { combine(it[0] as T1?, it[1] as T2?) },
    sources = *arrayOf(source1, source2)
)

/**
 * Same as the two-source form, with index 2 holding the value of source3.
 */
fun <T1, T2, T3, R> combineLatest(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    combine: (T1?, T2?, T3?) -> R
): CombinedLiveData<R> {
    return CombinedLiveData(
        emitInitial = true,
        comparator = null,
        transform = { combine(it[0] as T1?, it[1] as T2?, it[2] as T3?) },
        sources = *arrayOf(source1, source2, source3)
    )
}
