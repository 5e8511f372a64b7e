/*
 * Adapts a seven-argument transform to an array of states, reading elements 0 to 6 by position.
 */
package de.talvovio.meincongstar.core.util

internal class Combine7StatesTransform<T1, T2, T3, T4, T5, T6, T7, R>(
    val transform: (T1, T2, T3, T4, T5, T6, T7) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        // The casts are unchecked, so a null or mistyped element passes through here and fails
        // only later if at all.
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3,
            statesArray[3] as T4,
            statesArray[4] as T5,
            statesArray[5] as T6,
            statesArray[6] as T7
        )
    }
}
