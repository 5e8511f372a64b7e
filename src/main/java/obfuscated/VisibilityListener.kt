package obfuscated

import android.transition.Transition
import android.view.View

/**
 * Keeps the incoming [view] visible once its enter transition ends or is cancelled, and takes it
 * off the copied transitions' targets.
 */
class VisibilityListener(private val view: View, private val transitions: TransitionPair) : Transition.TransitionListener {

    private fun finish() {
        view.visibility = View.VISIBLE
        transitions.enter?.removeTarget(view)
    }

    override fun onTransitionEnd(transition: Transition) = finish()

    override fun onTransitionCancel(transition: Transition) = finish()

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
