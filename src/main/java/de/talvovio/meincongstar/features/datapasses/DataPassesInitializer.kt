package de.talvovio.meincongstar.features.datapasses

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.datapasses.overview.ChooseFromAvailableDataPassesScreen
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DataPassBookSuccessScreen
import obfuscated.DataPassCheckoutFragment
import obfuscated.DataPassesModule
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry

/**
 * Initializes the [de.talvovio.meincongstar.features.datapasses] feature module.
 *
 * Registers the DI module for data pass dependencies and navigation targets
 * for the data pass overview, checkout, and booking success screens.
 */
class DataPassesInitializer : Initializer<Unit> {

    /**
     * CoreInitializer is listed as a dependency so that it is set up before this initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        CoreInitializer::class.java
    )

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // Looks up the registry by its type key and creates it if no provider is bound
        val type: Type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // The cast throws ClassCastException if the bound or resolved object is not a
        // NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry
        navigationRegistry.also {
            // The module is installed before any target is registered; registering only stores the
            // screen lambdas, so no screen is built here.
            DependencyInjector.root.installModule(
                DataPassesModule()
            )
            // Inside each screen lambda, it is that lambda's own argument, not the registry.
            it.register(
                NavTarget(name = "data_pass_book_success", screen = { DataPassBookSuccessScreen(it) })
            )
            it.register(
                NavTarget(name = "data_pass_checkout", screen = { DataPassCheckoutFragment(it) })
            )
            it.register(
                NavTarget(name = "data_passes", screen = { ChooseFromAvailableDataPassesScreen(it) })
            )
        }
    }
}
