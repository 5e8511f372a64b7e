/*
 * Adapts a five-argument transform to an array of states, reading elements 0 to 4 by position.
 */
package de.talvovio.meincongstar.core.util

internal class Combine5StatesTransform<T1, T2, T3, T4, T5, R>(
    val transform: (T1, T2, T3, T4, T5) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        // An array with fewer than five elements throws an index exception, and elements past
        // index 4 are ignored.
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3,
            statesArray[3] as T4,
            statesArray[4] as T5
        )
    }
}
