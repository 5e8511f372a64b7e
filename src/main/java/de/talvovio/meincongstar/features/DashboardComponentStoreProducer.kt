/*
 * Supplies the ViewModelStore for a screen by resolving a store owner from a null name, the back
 * stack entry and the nav controller on every call.
 */
package de.talvovio.meincongstar.features

import androidx.lifecycle.ViewModelStore
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner

/**
 * Produces the view model store for a dashboard component view.
 */
class DashboardComponentStoreProducer(private val screen: BaseScreen) :
    () -> ViewModelStore {

    private val name: String? = null

    override fun invoke(): ViewModelStore =
        resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore
}
