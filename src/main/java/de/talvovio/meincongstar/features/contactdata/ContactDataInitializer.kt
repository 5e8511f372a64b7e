/*
 * Sets up the contact data feature at app startup, after CoreInitializer has run. It installs
 * ContactDataApiModule in the root injector, gets the NavigationRegistry from that injector and
 * registers two routes. Each route builds its screen from the Bundle of arguments passed to it.
 */
package de.talvovio.meincongstar.features.contactdata

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.contactdata.addresscheck.SelectAddressScreen
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import androidx.startup.Initializer
import obfuscated.ContactDataApiModule
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry

class ContactDataInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        mutableListOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        DependencyInjector.root.installModule(ContactDataApiModule)
        val injector = DependencyInjector.root

        // Use a registered provider if there is one, otherwise let the injector create the instance
        val type: Type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // If the instance found is not a NavigationRegistry, the cast throws and startup fails.
        val registry = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry

        registry.run {
            // Navigating to "change_contact_data" or "select_address" builds a new screen from the
            // passed arguments.
            register(NavTarget("change_contact_data") { ChangeContactDataScreen(it) })
            register(NavTarget("select_address") { SelectAddressScreen(it) })
        }
    }
}
