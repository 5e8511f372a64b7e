package de.talvovio.meincongstar.features.productchange

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.productchange.bankaccount.ProductChangeBankAccountScreen
import de.talvovio.meincongstar.features.productchange.configurator.ProductChangeConfiguratorScreenOld
import de.talvovio.meincongstar.features.productchange.orderconfirmation.ProductChangeOrderConfirmationScreenOld
import de.talvovio.meincongstar.features.productchange.productchangein.ProductChangeInProgressScreenOld
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterScreenOld
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartScreenOld
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import obfuscated.ProductChangeEvent
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Installs the product change module into the root injector during App Startup.
 */
class ProductChangeInitializer : Initializer<Unit> {
    /**
     * App Startup runs CoreInitializer before create() here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            CoreInitializer::class.java
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context): Unit {
        DependencyInjector.root.installModule(ProductChangeEvent())

        // The tariff change starts at route "start_product_change" (the contract screen's
        // product change button); registered as ConsumptionInitializer registers its routes.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        val registry = DependencyInjector.root.providers[key]?.get()
            ?: DependencyInjector.root.resolve(type, key)
        (registry as NavigationRegistry).apply {
            register(NavTarget("start_product_change") { ProductChangeStarterScreenOld(it) })
            // Where the starter goes when a change is already ordered: its order status.
            register(NavTarget(ProductChangeStarterViewModelOld.PATH_IN_PROGRESS) { ProductChangeInProgressScreenOld(it) })
            // Where it goes when a change is allowed: the tariffs to choose from, then the configurator.
            register(NavTarget(ProductChangeStarterViewModelOld.PATH_SELECTION) { ProductChangeSelectionScreenOld(it) })
            register(NavTarget(ProductChangeSelectionScreenOld.PATH_CONFIGURATOR) { ProductChangeConfiguratorScreenOld(it) })
            // The configurator continues to the bank account step (prepaid to post-paid) or the
            // cart, which sends the order and then shows its confirmation.
            register(NavTarget("product_change_bank_account") { ProductChangeBankAccountScreen(it) })
            register(NavTarget("product_change_shopping_cart") { ProductChangeShoppingCartScreenOld(it) })
            register(NavTarget("product_change_order_confirmation") { ProductChangeOrderConfirmationScreenOld(it) })
        }
    }
}
