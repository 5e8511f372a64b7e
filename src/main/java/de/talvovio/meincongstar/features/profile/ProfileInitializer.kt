/*
 * Registers the profile screens with the app's navigation registry during androidx.startup
 * initialization. It runs after CoreInitializer, fetches the NavigationRegistry from the root
 * injector, and then adds three named targets. Each target builds its screen from the arguments
 * Bundle it receives.
 */
package de.talvovio.meincongstar.features.profile

import android.content.Context
import de.talvovio.meincongstar.features.changepassword.ChangePasswordScreen
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountScreen
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry

internal class ProfileInitializer : Initializer<Unit> {

    /**
     * Listing CoreInitializer here makes androidx.startup create it before this initializer's
     * create method runs.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        val type: Type = typeOf<NavigationRegistry>().javaType
        // The key is built from the reflected NavigationRegistry type, and the same key is used
        // both for the provider lookup and for the fallback resolve.
        val key = Keys.keyFor(type)
        // use a registered provider if there is one, otherwise let the injector build the instance
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry
        // Each target's lambda gets the navigation Bundle and returns a new screen instance for
        // every navigation.
        navigationRegistry.register(
            NavTarget("profile") {
                ProfileScreen(it)
            }
        )
        navigationRegistry.register(NavTarget("change_bank_account") { ChangeBankAccountScreen(it) })
        navigationRegistry.register(NavTarget("change_password") { ChangePasswordScreen(it) })
    }
}
