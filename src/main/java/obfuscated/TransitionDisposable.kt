/*
 * Disposal removes the entry held by the transition data's current value from the transition. If
 * the value or the entry is null, nothing happens.
 */
package obfuscated

import androidx.compose.animation.core.Transition

class TransitionDisposable(
    private val transition: Transition<*>,
    private val transitionData: Transition.a<*>,
) : Disposable {
    override fun dispose() {
        val animation = transitionData.b.value
        animation?.a?.let {
            transition.h.remove(it)
        }
    }
}
