/*
 * Runs at startup after CoreInitializer. It looks up the NavigationRegistry in the root injector,
 * taking a registered provider first and calling resolve otherwise. It then registers
 * "esim_activation_success", whose lambda builds ESimActivationSuccessScreen from the argument it
 * receives.
 */
package de.talvovio.meincongstar.features.esim

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Registers the eSIM route that the contract details screen navigates to after an activation.
 */
class ESimInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // The cast throws if the looked-up object is not a NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry

        navigationRegistry.register(NavTarget("esim_activation_success") { ESimActivationSuccessScreen(it) })
    }
}
