package obfuscated

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.forceupdate.ForceUpdateDialogBuilder
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo

/**
 * While the login form is shown on [activity], a forced update that the backend demanded (see
 * ForcedUpdateInterceptor) opens the update dialog, which can't be dismissed. Disposing stops
 * watching.
 */
class ForcedUpdateTask(private val activity: MainActivity?) : DisposableEffectResult {

    @Inject
    lateinit var productStateHolder: ProductStateHolder

    @Inject
    lateinit var dialogBuilder: ForceUpdateDialogBuilder

    private val observer = Observer<ForcedUpdateInfo> { info ->
        activity?.let { dialogBuilder.createDialog(it, info).show() }
    }

    init {
        if (activity != null) {
            DependencyInjector.root.injectFields(this)
            productStateHolder.forcedUpdates.observeForever(observer)
        }
    }

    override fun dispose() {
        if (activity != null) {
            productStateHolder.forcedUpdates.removeObserver(observer)
        }
    }
}
