package obfuscated

import android.view.View

/**
 * The view change at the end of a navigation in which the incoming view was already visible:
 * the outgoing [view] is hidden ([action] 5).
 */
class ViewRunnable(private val action: Int, private val view: View) : Runnable {
    override fun run() {
        if (action == 5) {
            view.visibility = View.GONE
        }
    }
}
