/*
 * Wraps a single LiveData in CombinedLiveData, with a transform that reads index 0, the receiver's
 * value.
 */
package de.talvovio.livedata

import androidx.lifecycle.LiveData
import obfuscated.CombinedLiveData

fun <T, M> LiveData<T>.map(function: (T?) -> M?): CombinedLiveData<M> = mapInternal(null, true, function)

/**
 * map calls this with no initial value and emitInitial true. Internal callers can set both.
 */
internal fun <T, M> LiveData<T>.mapInternal(
    initialValue: M?,
    emitInitial: Boolean,
    function: (T?) -> M?
): CombinedLiveData<M> = CombinedLiveData(emitInitial = emitInitial, initialValue = initialValue, transform = { function(it[0] as T?) }, sources = *arrayOf(this))

fun <T> LiveData<T>.distinctUntilChanged(): CombinedLiveData<T> = CombinedLiveData(emitInitial = true, transform = { it[0] as T }, sources = *arrayOf(this))
