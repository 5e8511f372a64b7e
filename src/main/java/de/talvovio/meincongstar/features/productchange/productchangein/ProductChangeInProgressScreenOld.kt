package de.talvovio.meincongstar.features.productchange.productchangein

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld
import obfuscated.ProductChangeInProgressViewModel
import obfuscated.ProductChangeOrderStatusFragment
import obfuscated.ScreenArguments
import java.io.Serializable

/**
 * Shows the order status layout with a view model resolved through the navigation back stack
 * instead of one owned by this fragment.
 */
class ProductChangeInProgressScreenOld(arguments: Bundle) :
    ProductChangeOrderStatusFragment(arguments) {

    override val viewModel: ProductChangeOrderStatusViewModelOld by ViewModelLazy(
        ProductChangeInProgressViewModel::class,
        {
            val name: String? = null
            // The store comes from the back-stack entry's owner, so the instance is shared with
            // whatever else resolves through that owner.
            resolveViewModelStoreOwner(name, backStackEntry.owner, navController).viewModelStore
        },
        {
            val name: String? = null
            ScreenArguments.check(this, this.arguments)
            val ownerClass: Serializable =
                if (name == null) MainActivity::class.java else backStackEntry.screenClass
            createScreen(
                activity,
                resolveOwner(name, backStackEntry.owner, navController),
                this.arguments,
                ownerClass
            )
        }
    )

    override fun getTitle(): String = getString(R.string.empty)

}
