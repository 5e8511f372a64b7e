package obfuscated

import android.view.View

/**
 * The view change of a navigation to a hidden view: the outgoing view is hidden and the
 * incoming one shown ([action] 6).
 */
class ViewSwapAction(private val outgoing: View, private val action: Int, private val incoming: View) : Runnable {
    override fun run() {
        if (action == 6) {
            outgoing.visibility = View.GONE
            incoming.visibility = View.VISIBLE
        }
    }
}
