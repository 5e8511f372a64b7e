/*
 * Registers the contract feature's navigation routes when the app starts, through
 * androidx.startup. It runs after CoreInitializer and takes the NavigationRegistry from the root
 * dependency injector. It then adds one NavTarget for each route name, each with a factory lambda
 * that builds the target from its argument. Routes for options, connection data, contract details
 * and my contract are registered here alongside the contract screen.
 */
package de.talvovio.meincongstar.features.contract

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Suppress("unused")
class ContractInitializer : Initializer<Unit> {
    /**
     * Listing CoreInitializer as a dependency makes the startup library run it before create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The Java Type of NavigationRegistry is turned into the lookup key by Keys.keyFor and is
        // also passed to resolve when there is no provider.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // use an existing binding if present, otherwise let the injector create the instance
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry
        // Only the contract route passes explicit DisplayOptions, here false; the other routes use
        // the constructor without them.
        navigationRegistry.register(
            NavTarget(
                "contract",
                NavTarget.DisplayOptions(false),
                { ContractScreen(it) }
            )
        )
        // The factories for routes from other feature packages are referenced by fully qualified
        // names.
        navigationRegistry.register(NavTarget("options") { de.talvovio.meincongstar.features.options.OptionsNewScreen(it) })
        navigationRegistry.register(NavTarget("booked_option_details") { de.talvovio.meincongstar.features.options.BookedOptionDetailScreen(it) })
        navigationRegistry.register(NavTarget("option_order_checkout") { de.talvovio.meincongstar.features.options.checkout.OptionOrderCheckoutScreen(it) })
        navigationRegistry.register(NavTarget("connection_data") { de.talvovio.meincongstar.features.connectiondata.ConnectionDataScreen(it) })
        navigationRegistry.register(NavTarget("contract_details") { de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen(it) })
        // The my_contract factory ignores its argument and returns a route that targets
        // MyContractActivity instead of building a screen from the bundle.
        navigationRegistry.register(NavTarget("my_contract") { de.talvovio.meincongstar.features.topup.TopUpActivityRoute(de.talvovio.meincongstar.features.mycontract.MyContractActivity::class.java) })
    }
}
