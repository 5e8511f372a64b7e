/*
 * Derives a prefetch window from a LazyListState. The first index is the first visible index minus
 * prefetchCount, floored at 0. The last index is the last visible item's index plus prefetchCount,
 * capped at itemCount minus 1. For example, with 20 items, visible items 5 to 9 and prefetchCount
 * 2, the window runs from 3 to 11.
 */
package obfuscated

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max
import kotlin.math.min

private class LazyListPrefetchState(
    private val state: LazyListState,
    private val prefetchCount: Int
) : PrefetchSource {

    override val totalItemCount: Int
        get() = state.d_3.value.itemCount()

    /**
     * visibleItems().last() throws on an empty list, so hasVisibleItems must be true before this
     * is read.
     */
    override val lastVisibleIndex: Int
        get() = min(
            a = totalItemCount - 1,
            b = state.d_3.value.visibleItems().last().index + prefetchCount
        )

    override val firstVisibleIndex: Int
        get() = max(0, state.c_3.indexState.intValue - prefetchCount)

    override val hasVisibleItems: Boolean
        get() = state.d_3.value.visibleItems().isNotEmpty()

    override fun cancelPrefetch() {
        state.m?.cancel()
    }
}
