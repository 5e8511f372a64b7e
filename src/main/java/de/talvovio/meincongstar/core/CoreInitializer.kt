/*
 * Registers the core screens with the navigation registry during app startup through
 * androidx.startup. create installs CoreModule into the root injector before it resolves
 * NavigationRegistry from that same injector, and then adds the routes to the registry. Each
 * NavTarget pairs a route string with a lambda that builds the screen from the argument it
 * receives.
 */
package de.talvovio.meincongstar.core

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.models.oauth.LogoutScreen
import de.talvovio.meincongstar.core.ui.dialogs.fullscreen.FullScreenDialog
import de.talvovio.meincongstar.features.contractselection.ContractSelectionScreen
import de.talvovio.meincongstar.features.contractselection.NoContractsScreen
import de.talvovio.meincongstar.features.login.LoginScreen
import de.talvovio.meincongstar.features.reauthentication.ReauthenticationScreen
import obfuscated.CoreModule
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry

class CoreInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        DependencyInjector.root.installModule(CoreModule())
        // The start routes of MainActivity and of the auth events; no feature initializer has them.
        val navigationRegistry = DependencyInjector.root.resolve<NavigationRegistry>(
            NavigationRegistry::class.java, Keys.keyForClass(NavigationRegistry::class.java)
        )
        navigationRegistry.register(NavTarget("login") { LoginScreen(it) })
        navigationRegistry.register(NavTarget("contracts") { ContractSelectionScreen(it) })
        navigationRegistry.register(NavTarget("postbox_not_contracts_info_screen") { NoContractsScreen(it) })
        navigationRegistry.register(NavTarget("reauthentication") { ReauthenticationScreen(it) })
        // The logout factory ignores the lambda argument, unlike the other routes.
        navigationRegistry.register(NavTarget("logout") { LogoutScreen() })
        navigationRegistry.register(NavTarget("full_screen_dialog") { FullScreenDialog(it, false, 0) })
    }

    /**
     * The empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()
}
