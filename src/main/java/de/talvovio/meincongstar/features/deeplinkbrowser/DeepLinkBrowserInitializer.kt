/*
 * Runs at app startup once CoreInitializer has run. It takes the NavigationRegistry from the root
 * injector and adds a target whose lambda passes its argument on to DeepLinkBrowserScreen.
 */
package de.talvovio.meincongstar.features.deeplinkbrowser

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.DependencyInjector
import androidx.startup.Initializer
import obfuscated.NavigationRegistry
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Registers the route "deep_link_browser" that resolved deep links (the partner card page) open
 * with their "UniversalLink" argument.
 */
class DeepLinkBrowserInitializer : Initializer<Unit> {

    /**
     * androidx.startup runs CoreInitializer's create before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    /**
     * The opt-in is needed because javaType is experimental in kotlin.reflect.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // A provider already registered under the key is used first, and resolve is asked only
        // when there is none. The cast throws if the result is not a NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get()
            ?: injector.resolve(type, key)) as NavigationRegistry

        // The lambda passes whatever NavTarget hands it straight on to the screen.
        navigationRegistry.register(NavTarget("deep_link_browser") { DeepLinkBrowserScreen(it) })
    }
}
