/*
 * Adapts a three-argument transform to take an array of states, feeding elements 0 to 2 to its
 * parameters in order.
 */
package de.talvovio.meincongstar.core.util

internal class Combine3StatesTransform<T1, T2, T3, R>(
    val transform: (T1, T2, T3) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3
        )
    }
}
