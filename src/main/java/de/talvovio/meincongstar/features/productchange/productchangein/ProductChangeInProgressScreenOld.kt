/*
 * Shows the product-change order status through the inherited order-status fragment, and adds only
 * a view model and a title. The view model is created lazily. Its store comes from the back stack
 * entry and the nav controller. Its factory is built by createScreen after prepareArguments has
 * processed this screen's arguments.
 */
package de.talvovio.meincongstar.features.productchange.productchangein

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld
import obfuscated.ProductChangeOrderStatusViewModel
import obfuscated.ProductChangeOrderStatusFragment
import obfuscated.prepareArguments
import java.io.Serializable

class ProductChangeInProgressScreenOld(arguments: Bundle) :
    ProductChangeOrderStatusFragment<ProductChangeOrderStatusViewModelOld>(arguments) {

    override val viewModel: ProductChangeOrderStatusViewModelOld by ViewModelLazy(
        ProductChangeOrderStatusViewModel::class,
        {
            val name: String? = null
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = null
            prepareArguments(this, this.arguments)
            // The local name is always null here. So the owner class is always
            // MainActivity::class.java, and both resolve calls receive a null name.
            val ownerClass: Serializable =
                if (name == null) MainActivity::class.java else backStackEntry.name
            createScreen(
                activity,
                resolveOwner(name, backStackEntry.entry, navController),
                this.arguments,
                ownerClass
            )
        }
    )

    override val title: String get() = getString(R.string.empty)

}
