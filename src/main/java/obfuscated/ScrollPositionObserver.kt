package obfuscated

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult

class ScrollPositionObserver(
    val onScrollChanged: (scrollOffset: Int) -> Unit,
    val scrollState: ScrollState

) : DisposableEffectResult {
    /**
     * Reports the offset at the time the effect is disposed.
     */
    override fun dispose() {
        val offset = scrollState.value
        onScrollChanged(offset)
    }
}
