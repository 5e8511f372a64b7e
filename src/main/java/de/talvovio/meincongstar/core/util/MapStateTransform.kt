/*
 * Adapts a one-argument transform to an array of states, reading only element 0.
 */
package de.talvovio.meincongstar.core.util

internal class MapStateTransform<T, R>(val transform: (T) -> R) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        return transform(statesArray[0] as T)
    }
}
