/*
 * Registers the legi_pin navigation target during app startup, so the registry can build a
 * LegiPinScreen from route parameters. CoreInitializer is declared as a dependency, so the startup
 * library runs it before create. The registry is then looked up in the root injector under the key
 * for its reflected type.
 */
package de.talvovio.meincongstar.features.legipin

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry

internal class LegipinInitializer : Initializer<Unit> {

    override fun dependencies() =
        listOf(
            CoreInitializer::class.java,
        )

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        // use a registered provider for the navigation registry, else let the injector resolve it
        val injector = DependencyInjector.root
        val type: Type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        val navigationRegistry =
            (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry
        // The lambda is only stored here, and no screen is created during startup.
        navigationRegistry.register(
            NavTarget(
                name = "legi_pin",
                screen = { parameters -> LegiPinScreen(parameters) }
            )
        )
    }
}
