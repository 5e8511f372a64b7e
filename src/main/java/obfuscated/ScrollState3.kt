package obfuscated

import androidx.compose.foundation.MutatePriority

/**
 * State of a component that can be scrolled.
 */
interface ScrollState3 {
    /**
     * Scrolls by running the given [block] with the given [scrollPriority].
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope3.() -> Unit
    )

    /**
     * Dispatches a raw scroll [delta].
     */
    fun dispatchRawDelta(
        delta: Float
    ): Float

    /**
     * Whether a scroll is currently in progress.
     */
    val isScrollInProgress: Boolean

    /**
     * Whether this state is currently able to scroll forward.
     */
    val canScrollForward: Boolean

    /**
     * Whether this state is currently able to scroll backward.
     */
    val canScrollBackward: Boolean
}
