package de.talvovio.meincongstar.features.consumption

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner

/**
 * Provides a ViewModelStore for the given base screen
 */
class DashboardComponent3Store(
    /**
     * The base screen to provide the store for
     */
    private val baseScreen: BaseScreen
) : () -> Any {
    /**
     * This is always null, so resolveViewModelStoreOwner gets a null name for every base screen.
     */
    private val name: String? = null

    override fun invoke() =
        resolveViewModelStoreOwner(name, baseScreen.backStackEntry.entry, baseScreen.navController).viewModelStore
}
