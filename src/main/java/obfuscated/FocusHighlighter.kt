/*
 * Applies a focusable mode through FocusUtils, then toggles the view's default focus highlight.
 */
package obfuscated

import android.view.View

object FocusHighlighter {
    fun setFocusHighlightEnabled(view: View, focusable: Int, enabled: Boolean) {
        FocusUtils.setFocusable(focusable, view)
        view.setDefaultFocusHighlightEnabled(enabled)
    }
}
