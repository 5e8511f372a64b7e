/*
 * Adapts a two-argument transform to take an array of states, using elements 0 and 1 and ignoring
 * any extras.
 */
package de.talvovio.meincongstar.core.util

internal class Combine2StatesTransform<T1, T2, R>(
    val transform: (T1, T2) -> R
) : (Array<Any?>) -> R {
    override fun invoke(statesArray: Array<Any?>): R {
        return transform(
            statesArray[0] as T1,
            statesArray[1] as T2
        )
    }
}
