/*
 * Publishes, as observable state, an index window: the page holding currentIndex, widened by
 * prefetchDistance on each side and clamped at 0 below.
 */
package obfuscated

import kotlin.math.max

class ScrollWindowState(
    currentIndex: Int,
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int
) : ValueHolderBase {

    @JvmField
    val windowState: MutableValueState<IntRange>
    @JvmField
    var currentIndex: Int = currentIndex

    init {
        // Example: index 25, pageSize 10, prefetchDistance 5 gives start 20 and range bounds 15
        // and 35; index 3 gives start 0 and lower bound 0. A pageSize of 0 throws
        // ArithmeticException.
        val start = (currentIndex / pageSize) * pageSize
        windowState = StateFactory.mutableState(
            Ranges.createRange(
                max(start - prefetchDistance, 0),
                start + pageSize + prefetchDistance
            ),
            StateFactory.structuralPolicy()
        )
    }

    override val value: IntRange
        get() = windowState.value

    fun updateIndex(newIndex: Int) {
        if (newIndex != currentIndex) {
            currentIndex = newIndex
            val start = (currentIndex / pageSize) * pageSize
            val range = Ranges.createRange(
                max(start - prefetchDistance, 0),
                start + pageSize + prefetchDistance
            )
            windowState.value = range
        }
    }

    companion object
}
