/*
 * Registers the prepaid SIM activation routes with the app's navigation registry at startup.
 * AndroidX App Startup calls create once, after its declared dependency. Create first fetches the
 * registry from the root dependency injector, then registers the three routes.
 */
package de.talvovio.meincongstar.features.activatesim

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardScreen
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Registers the prepaid SIM activation routes: "activate_sim_card" (bottom navigation and
 * login), the scanner "scan_sim_card" it opens, and "activate_pos_sim_card" it continues to for a
 * point-of-sale card.
 */
class ActivateSimInitializer : Initializer<Unit> {

    /**
     * App Startup runs CoreInitializer's create before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The Java type is turned into the injector key, so the registry is looked up under the
        // same key it is provided with.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // A provider already registered for the key wins, and otherwise the injector resolves the
        // type itself. The cast throws ClassCastException if the result is not a
        // NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry

        // Each lambda is a factory: it forwards its argument to the screen constructor and builds
        // the screen only when called.
        navigationRegistry.register(NavTarget("activate_sim_card") { AddSimCardScreen(it) })
        navigationRegistry.register(NavTarget("scan_sim_card") { ScanPrepaidActivationCardScreen(it) })
        navigationRegistry.register(NavTarget("activate_pos_sim_card") { AddPosSimCardScreen(it) })
    }
}
