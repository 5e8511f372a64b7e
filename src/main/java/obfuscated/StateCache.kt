package obfuscated

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One value of the app held in memory (with the time it was received), which its repository
 * writes and the screens observe; null while nothing is cached.
 */
open class StateCache<T> {
    val mutableState = MutableStateFlow<CacheEntry<T>?>(null)

    /** The entry; the repositories write it through this name too. */
    val state: MutableStateFlow<CacheEntry<T>?> get() = mutableState

    val stateFlow: StateFlow<CacheEntry<T>?> get() = mutableState

    val flow: StateFlow<CacheEntry<T>?> get() = mutableState

    fun clear() {
        mutableState.value = null
    }
}
