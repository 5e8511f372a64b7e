package obfuscated

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object MsisdnUtils {
    /** Hides the soft keyboard of the view that has focus; does nothing when none has. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
