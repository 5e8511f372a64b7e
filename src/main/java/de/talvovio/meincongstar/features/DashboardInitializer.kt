/*
 * Runs during app startup after CoreInitializer. It fetches the NavigationRegistry from the root
 * injector and registers a route named dashboard that builds a DashboardScreen from its argument.
 * It then installs DashboardModule into the injector.
 */
package de.talvovio.meincongstar.features

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DashboardModule
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry

/**
 * Registers the dashboard route and installs the dashboard dependency module.
 */
class DashboardInitializer : Initializer<Unit> {

    /**
     * Declares CoreInitializer as a prerequisite, so the startup library runs it before create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        // look up the registry provider, create the instance if none is available
        val injector = DependencyInjector.root
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // An already registered provider for the key is used first; only without one does the
        // injector resolve the type.
        val navigationRegistry =
            (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry

        navigationRegistry.register(
            target = NavTarget(
                name = "dashboard",
                screen = { DashboardScreen(it) }
            )
        )

        injector.installModule(DashboardModule())
    }
}
