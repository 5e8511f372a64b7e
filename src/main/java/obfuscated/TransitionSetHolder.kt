package obfuscated

import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.ViewGroup

/**
 * One pending screen change: the transitions that animate it and [onEnd], the view change that
 * they animate.
 */
class TransitionSetHolder {

    val transitionSet = ScreenTransitionSet()

    var onEnd: Runnable? = null

    /**
     * The transitions run together; [end] jumps a running set to its end state.
     */
    class ScreenTransitionSet : TransitionSet() {
        init {
            ordering = ORDERING_TOGETHER
        }

        fun end(container: ViewGroup) {
            TransitionManager.endTransitions(container)
        }
    }
}
