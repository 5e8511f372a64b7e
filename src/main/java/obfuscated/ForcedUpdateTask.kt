package obfuscated

import androidx.compose.runtime.DisposableEffectResult
import de.talvovio.meincongstar.core.ui.MainActivity

/**
 * The login form's effect result while it is shown on [activity]. The forced-update notice itself
 * is MainActivity's (it observes ProductStateHolder.forcedUpdates), so disposing stops nothing.
 */
class ForcedUpdateTask(private val activity: MainActivity?) : DisposableEffectResult {

    override fun dispose() {}
}
