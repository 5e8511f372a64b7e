/*
 * Resolves a ViewModelStoreOwner from a name that is always null, the back stack entry's key and
 * the nav controller, and returns that owner's viewModelStore.
 */
package de.talvovio.meincongstar.features.profile

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import kotlin.jvm.internal.Lambda

public class ProfileViewKtProfileViewInlinedViewModelsDefault2(
    private val baseScreen: BaseScreen,
) : Lambda<Any?>(0), Function0<Any?> {
    private val name: String? = null

    override fun invoke(): Any {
        return resolveViewModelStoreOwner(
            name,
            baseScreen.backStackEntry.entryKey,
            baseScreen.navController,
        ).viewModelStore
    }
}
