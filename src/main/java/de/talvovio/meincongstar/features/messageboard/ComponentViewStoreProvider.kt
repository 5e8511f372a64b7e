/*
 * Supplies a screen's ViewModelStore from the owner that resolveViewModelStoreOwner picks using
 * the name, which is always null, the back-stack entry and the nav controller.
 */
package de.talvovio.meincongstar.features.messageboard

import androidx.lifecycle.ViewModelStore
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner

class ComponentViewStoreProvider(private val screen: BaseScreen) : () -> ViewModelStore {
    private val name: String? = null
    override fun invoke(): ViewModelStore =
        resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore
}
