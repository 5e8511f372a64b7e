/*
 * Adapts a six-argument transform to an array of states, reading elements 0 to 5 by position.
 */
package de.talvovio.meincongstar.core.util

internal class Combine6StatesTransform<T1, T2, T3, T4, T5, T6, R>(
    val transform: (T1, T2, T3, T4, T5, T6) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        // The order of the array must match the parameter order, because the element at index 2
        // always becomes the third argument.
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3,
            statesArray[3] as T4,
            statesArray[4] as T5,
            statesArray[5] as T6
        )
    }
}
