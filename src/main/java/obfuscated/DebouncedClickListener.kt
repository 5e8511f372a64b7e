package obfuscated

import android.os.SystemClock
import android.view.View

/**
 * Ignores clicks that come within 600 ms of the last handled one.
 */
class DebouncedClickListener(private val wrapped: View.OnClickListener) : View.OnClickListener {
    /**
     * Starts at 0, so the first click passes once uptime reaches 600 ms.
     */
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val uptimeMillis = SystemClock.uptimeMillis()
        if (uptimeMillis - lastClickTime < 600L) {
            AppLogger.log("Clicked too quickly: ignored")
            return
        }
        wrapped.onClick(view)
        // Only handled clicks reset the window, and a throwing handler leaves it unchanged.
        lastClickTime = uptimeMillis
    }
}
