/*
 * Registers the order status web screen as a navigation target with App Startup. CoreInitializer
 * is declared as a dependency, so it runs before create, which looks up the NavigationRegistry in
 * the root injector and adds a target that builds OrderStatusWebScreen.
 */
package de.talvovio.meincongstar.features.orderstatus

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry

class OrderStatusInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf<Class<out Initializer<*>>>(CoreInitializer::class.java)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The key is built from the Java Type, so the Kotlin type is converted before the lookup
        // in the providers map.
        val type: Type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // use a registered provider if there is one, otherwise let the injector build the instance
        val registry = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry
        registry.register(
            NavTarget("order_status_web_screen") {
                OrderStatusWebScreen(it)
            }
        )
    }
}
