package de.talvovio.meincongstar.core.webview

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import androidx.startup.Initializer
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry

/**
 * Registers the full screen web view screen at the [NavigationRegistry].
 */
@Suppress("unused")
internal class WebViewInitializer : Initializer<Any> {
    /**
     * Declares CoreInitializer as a dependency, so it is created before this initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context): Any {
        // Take the registry from its provider if there is one, else let the injector resolve it
        val injector = DependencyInjector.root
        // The same key serves both the provider lookup and the resolve fallback.
        val type = typeOf<NavigationRegistry>().javaType
        val key = Keys.keyFor(type)
        // Throws ClassCastException if whatever comes back is not a NavigationRegistry.
        val navigationRegistry = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as NavigationRegistry
        navigationRegistry.register(
            NavTarget(
                name = "full_screen_web_screen",
                screen = { FullScreenWebViewScreen(it) }
            )
        )
        // Unit only fills the Any return type.
        return Unit
    }
}
