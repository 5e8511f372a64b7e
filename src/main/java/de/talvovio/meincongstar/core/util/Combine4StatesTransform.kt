/*
 * Adapts a four-argument transform to an array of states, reading elements 0 to 3 by position.
 */
package de.talvovio.meincongstar.core.util

internal class Combine4StatesTransform<T1, T2, T3, T4, R>(
    val transform: (T1, T2, T3, T4) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        // The casts are unchecked, so a wrong element type surfaces only when the transform uses
        // it.
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3,
            statesArray[3] as T4
        )
    }
}
