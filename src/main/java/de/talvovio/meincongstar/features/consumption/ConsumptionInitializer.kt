/*
 * At app startup, after CoreInitializer, fetches the navigation registry from the root injector
 * and registers three consumption detail routes. Each route gets a factory that builds its
 * destination from the navigation argument.
 */
package de.talvovio.meincongstar.features.consumption

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.ConsumptionTelephonyDetailDestination
import obfuscated.DataConsumptionDetailDestination
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry
import obfuscated.SingletonFactory
import obfuscated.SmsTelephonyDetailFragment
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ConsumptionInitializer : Initializer<Unit> {

    /**
     * Listing CoreInitializer makes androidx.startup run it before create here.
     */
    override fun dependencies() = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val dependencyInjector = DependencyInjector.root
        dependencyInjector.installModule(SingletonFactory())

        // Look up an existing binding first, otherwise let the injector resolve the type
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // An already bound provider is reused when present. Only when none exists for the key does
        // resolve build the instance.
        val instance = dependencyInjector.providers[key]?.get()
            ?: dependencyInjector.resolve(type, key)

        (instance as NavigationRegistry).apply {
            // Each lambda is stored rather than run, building its destination from the argument it
            // passes.
            register(NavTarget("data_consumption_detail") { DataConsumptionDetailDestination(it) })
            register(NavTarget("consumption_sms_detail") { SmsTelephonyDetailFragment(it) })
            register(NavTarget("consumption_telephony_detail") { ConsumptionTelephonyDetailDestination(it) })
        }
    }
}
