/*
 * Supplies a screen's view model store. Because the name is always null, it is the store of the
 * screen's own entry.
 */
package de.talvovio.meincongstar.core.ui

import androidx.lifecycle.ViewModelStore

class BaseScreenViewModelStoreProducer(
    private val screen: BaseScreen
    ) : () -> ViewModelStore {
    private val name: String? = null
    override fun invoke(): ViewModelStore {
        val entry = screen.backStackEntry
        val owner = resolveViewModelStoreOwner(name, entry.entry, screen.navController)
        return owner.viewModelStore
    }
}
