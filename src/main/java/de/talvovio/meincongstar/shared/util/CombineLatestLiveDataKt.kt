/*
 * Typed wrappers over CombineLatestLiveData for one or two sources, which cast each list entry
 * back to its source type before calling combine.
 */
package de.talvovio.meincongstar.shared.util

import androidx.lifecycle.LiveData

fun <S1, S2, T> combineLatest(source1: LiveData<S1>, source2: LiveData<S2>, combine: (S1, S2) -> T): LiveData<T> =
    CombineLatestLiveData({
        // The cast is unchecked, so a source with no value yet reaches combine as null.
        @Suppress("UNCHECKED_CAST")
        val source1 = it[0] as S1

        @Suppress("UNCHECKED_CAST")
        val source2 = it[1] as S2

        combine(source1, source2)
    }, source1, source2)

fun <S1, T> combineLatest(source1: LiveData<S1>, combine: (S1) -> T): LiveData<T> =
    CombineLatestLiveData({
        @Suppress("UNCHECKED_CAST")
        val source1 = it[0] as S1

        combine(source1)
    }, source1)
