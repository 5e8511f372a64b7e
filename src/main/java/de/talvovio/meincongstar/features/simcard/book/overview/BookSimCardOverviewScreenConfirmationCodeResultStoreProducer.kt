/*
 * Supplies, when invoked, the ViewModelStore for the named confirmation code result view model,
 * resolving its owner by name from the screen's back stack entry and nav controller.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner

class BookSimCardOverviewScreenConfirmationCodeResultStoreProducer(
    private val screen: BaseScreen,
) : Function0<Any?> {
    /**
     * Must equal the name in BookSimCardOverviewScreenConfirmationCodeResultFactoryProducer, so both resolve from the
     * same name and owner.
     */
    private val name: String? = "confirmation code result viewmodel"

    override fun invoke(): Any? {
        val viewModelName = name
        val owner = screen.backStackEntry.entry
        val navController = screen.navController
        // The entry and nav controller are read again on every invoke, so the store follows the
        // screen's current back stack entry.
        val viewModelStoreOwner = resolveViewModelStoreOwner(viewModelName, owner, navController)
        return viewModelStoreOwner.viewModelStore
    }
}
