/*
 * Adds navigation routes at app startup through AndroidX App Startup. It fetches the
 * NavigationRegistry from the root DependencyInjector and registers three targets, each mapping a
 * route name to a screen factory: bills, postbox_list and postbox_detail.
 */
package de.talvovio.meincongstar.features.bills

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.postbox.detail.PostBoxDetailScreen
import de.talvovio.meincongstar.features.postbox.list.PostBoxListScreen
import java.lang.reflect.Type
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import androidx.startup.Initializer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.javaType

class BillsInitializer : Initializer<Unit> {
    /**
     * App Startup runs the initializers listed here before create, so CoreInitializer is always
     * done first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        val type: Type = Reflection.typeOf(NavigationRegistry::class.java).javaType
        val key = Keys.keyFor(type)
        // If a provider is already bound for the key of the registry type, it is used; otherwise
        // the injector resolves the type itself.
        val registry = injector.providers[key]?.get()
            ?: injector.resolve(type, key)
        (registry as NavigationRegistry)
            .register(
                NavTarget(
                    "bills",
                    screen = { BillsScreen(it) }
                )
            )
        // The postbox has no initializer of its own; its list and detail routes are registered
        // with the bills.
        (registry as NavigationRegistry).register(NavTarget("postbox_list") { PostBoxListScreen(it) })
        (registry as NavigationRegistry).register(NavTarget("postbox_detail") { PostBoxDetailScreen(it) })
    }
}
