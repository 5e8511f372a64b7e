/*
 * Wraps one SavedStateHandle key as a setter function; each invocation stores the given value
 * under that key.
 */
package de.talvovio.meincongstar.core.util

import androidx.lifecycle.SavedStateHandle

internal class MutableStateFlowSetter(
    private val savedStateHandle: SavedStateHandle,
    private val key: String
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        savedStateHandle[key] = value
    }
}
