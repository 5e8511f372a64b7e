/*
 * Adapts a ten-argument transform to a function taking an array of state values, passed by
 * position from index 0 to 9.
 */
package de.talvovio.meincongstar.core.util

internal class Combine10StatesTransform<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R>(
    val transform: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        // The casts are unchecked, so a mistyped element fails only where it is used, and an array
        // shorter than ten throws.
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2,
            statesArray[2] as T3,
            statesArray[3] as T4,
            statesArray[4] as T5,
            statesArray[5] as T6,
            statesArray[6] as T7,
            statesArray[7] as T8,
            statesArray[8] as T9,
            statesArray[9] as T10
        )
    }
}
