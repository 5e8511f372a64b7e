package obfuscated

import androidx.compose.foundation.ScrollState

class ScrollPositionObserver(
    val onScrollChanged: (scrollOffset: Int) -> Unit,
    val scrollState: ScrollState

) : StateObserver {
    /**
     * Reports the current offset on every state change, with no check that it moved.
     */
    override fun onStateChanged() {
        val offset = scrollState.value
        onScrollChanged(offset)
    }
}
