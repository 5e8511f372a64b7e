/*
 * On dispose, sets the activity's status bar color to ThemeColors.defaultColor as an int; a null
 * activity is skipped.
 */
package obfuscated

import androidx.compose.runtime.DisposableEffectResult
import de.talvovio.meincongstar.core.ui.MainActivity

class MainActivityRefreshTask(val activity: MainActivity?) : DisposableEffectResult {
    override fun dispose() {
        if (activity != null) {
            activity.applyStatusBarColor(ColorConversions.toColorInt(ThemeColors.defaultColor), false, 0L, false)
        }
    }
}
