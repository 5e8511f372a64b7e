package obfuscated

import android.view.View
import androidx.compose.runtime.Recomposer

/**
 * Stops listening and notifies [recomposer] once [view] is detached from its window.
 */
class RecomposerDisposer(
    val view: View,
    val recomposer: Recomposer,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        // Unregisters itself on the first detach, so later attach and detach cycles never reach
        // the recomposer again.
        this.view.removeOnAttachStateChangeListener(this)
        recomposer.z()
    }
}
