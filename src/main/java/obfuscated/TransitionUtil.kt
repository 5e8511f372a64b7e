package obfuscated

import android.transition.Transition
import android.view.View
import android.view.ViewGroup

/**
 * Runs the screen transitions of the navigation controller, one at a time.
 */
class TransitionUtil {

    /** The transition now running, if any. */
    var runningTransition: TransitionSetHolder? = null

    /**
     * Applies the holder's view change. Without transitions in the options, or while the container
     * is not laid out yet (nothing on screen to animate from), the change is applied at once;
     * otherwise it is animated by the holder's transition set.
     */
    fun start(container: ViewGroup?, holder: TransitionSetHolder, options: NavOptions?) {
        if (container == null || options?.transitions == null || !container.isLaidOut ||
            holder.transitionSet.transitionCount == 0
        ) {
            holder.onEnd?.run()
            return
        }
        runningTransition = holder
        holder.transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                if (runningTransition == holder) runningTransition = null
            }

            override fun onTransitionCancel(transition: Transition) {
                if (runningTransition == holder) runningTransition = null
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
        android.transition.TransitionManager.beginDelayedTransition(container, holder.transitionSet)
        holder.onEnd?.run()
    }

    companion object {
        /**
         * The exit transition of the options, copied and aimed at the outgoing view, or null when
         * the options have none.
         */
        @JvmStatic
        fun exitTransition(view: View, holder: TransitionSetHolder, options: NavOptions?): Transition? {
            val exit = options?.transitions?.duplicate()?.exit ?: return null
            exit.addTarget(view)
            return exit
        }
    }
}
