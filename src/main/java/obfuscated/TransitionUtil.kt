package obfuscated

import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R

/**
 * Runs the screen transitions of the navigation controller, one at a time.
 */
class TransitionUtil {

    /** The transition now running, if any. */
    var runningTransition: TransitionSetHolder? = null

    /**
     * Applies the holder's view change. Without transitions in the options, or while the container
     * is not laid out yet (nothing on screen to animate from), the change is applied at once;
     * otherwise it is animated by the holder's transition set. Once the change is done, the views
     * of screens that left the back stack are taken out of the container.
     */
    fun start(container: ViewGroup?, holder: TransitionSetHolder, options: NavOptions?) {
        if (container == null || options?.transitions == null || !container.isLaidOut ||
            holder.transitionSet.transitionCount == 0
        ) {
            holder.onEnd?.run()
            container?.let(::removeLeftViews)
            return
        }
        runningTransition = holder
        holder.transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                if (runningTransition == holder) runningTransition = null
                removeLeftViews(container)
            }

            override fun onTransitionCancel(transition: Transition) {
                if (runningTransition == holder) runningTransition = null
                removeLeftViews(container)
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
        android.transition.TransitionManager.beginDelayedTransition(container, holder.transitionSet)
        holder.onEnd?.run()
    }

    /** Removes the views whose back stack entries were destroyed (popped screens). */
    private fun removeLeftViews(container: ViewGroup) {
        container.children.filter {
            (it.getTag(R.id.tag_back_stack_entry) as? ScreenArguments)?.registryOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED
        }.toList().forEach(container::removeView)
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
