/*
 * Supplies the ViewModelStore for the overview screen. It resolves a store owner from the back
 * stack entry and nav controller and returns that owner's store.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner

class BookSimCardOverviewScreenViewModelStoreProducer(
    private val screen: BaseScreen,
) : Function0<Any?> {
    /**
     * Unlike the confirmation code result producer, no viewmodel name is given here.
     */
    private val name: String? = null

    override fun invoke(): Any? {
        val viewModelName = name
        val owner = screen.backStackEntry.entry
        val navController = screen.navController
        val viewModelStoreOwner = resolveViewModelStoreOwner(viewModelName, owner, navController)
        return viewModelStoreOwner.viewModelStore
    }
}
