/*
 * When a transition ends, detaches the view from its parent ViewGroup if it has one, then notifies
 * the owner's host.
 */
package obfuscated

import android.view.View
import android.view.ViewGroup

class ViewRemovalListener(val view: View, val owner: TransitionPair) : TransitionEventAdapter() {
    override fun onTransitionEnd(transition: Transition2) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        owner.host.onViewRemoved(view)
    }
}
