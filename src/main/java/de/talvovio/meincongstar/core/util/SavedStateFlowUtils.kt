package de.talvovio.meincongstar.core.util

import androidx.lifecycle.SavedStateHandle

/**
 * Exposes the value stored under [key] as a state flow whose writes are stored back in the handle.
 */
fun <T> SavedStateHandle.createMutableStateFlow(
    key: String,
    defaultValue: T
): MutableDelegateStateFlow<T> {
    // defaultValue is used only while the key holds no value; writes made through the handle reach
    // stateFlow.
    val stateFlow = getStateFlow(key, defaultValue)

    return MutableDelegateStateFlow(
        { value: T -> this[key] = value },
        stateFlow
    )
}
