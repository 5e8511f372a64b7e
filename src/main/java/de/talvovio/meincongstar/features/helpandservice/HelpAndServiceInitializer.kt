package de.talvovio.meincongstar.features.helpandservice

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.LicensesScreen
import obfuscated.NavigationRegistry

class HelpAndServiceInitializer : Initializer<Unit> {

    /**
     * CoreInitializer is listed so it runs before create, which needs the injector and
     * NavigationRegistry it sets up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf(
            CoreInitializer::class.java
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        // The key is built from the Java Type of NavigationRegistry, the same type handed to
        // resolve when no provider exists.
        val type: Type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // use a registered provider if there is one, otherwise let the injector resolve the type
        ((injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry).let { registry ->
            registry.register(
                NavTarget(
                    "licenses",
                    displayOptions = NavTarget.DisplayOptions(
                        shouldSaveState = false
                    )
                ) {
                    // Each navigation to "licenses" builds a new LicensesScreen from that
                    // navigation's arguments.
                    LicensesScreen(
                        arguments = it
                    )
                }
            )
        }
    }
}
