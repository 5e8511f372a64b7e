package de.talvovio.meincongstar.features.bills

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import java.lang.reflect.Type
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import obfuscated.f52
import obfuscated.o54
import obfuscated.s54

class BillsInitializer : f52<Unit> {
    /**
     * CoreInitializer has to run before this one.
     */
    override fun a(): List<Class<out f52<*>>> =
        listOf(CoreInitializer::class.java)

    override fun b(context: Context) {
        val injector = DependencyInjector.injector()
        val type: Type = o54.c(s54.b(NavigationRegistry::class.java))
        val key = Keys.keyOf(type)
        // An existing provider is preferred; otherwise the registry is resolved by type, then the
        // "bills" route is registered.
        val registry = injector.providers[key]?.get()
            ?: injector.resolve(type, key)
        (registry as NavigationRegistry)
            .register(
                NavTarget(
                    "bills",
                    content = { BillsScreen(it) }
                )
            )
    }
}
