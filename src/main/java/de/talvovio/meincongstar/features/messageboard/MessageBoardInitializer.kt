/*
 * At app startup, installs the message board feature's module into the root injector. It then
 * registers the "message_board_detail" navigation target, which builds a MessageBoardDetailScreen.
 */
package de.talvovio.meincongstar.features.messageboard

import android.content.Context
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.features.messageboard.detail.MessageBoardDetailScreen
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import obfuscated.FeatureModule
import androidx.startup.Initializer
import obfuscated.NavigationRegistry

class MessageBoardInitializer : Initializer<Unit> {
    /**
     * Listing CoreInitializer makes androidx.startup run it before create, so the root injector
     * exists when the module is installed here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        DependencyInjector.root.apply {
            installModule(FeatureModule())
            // use the registered binding if there is one, otherwise let the injector resolve it
            val type = typeOf<NavigationRegistry>().javaType
            val key = Keys.keyFor(type)
            val registry = (providers[key]?.get() ?: resolve(type, key)) as NavigationRegistry
            // The target's lambda builds a new MessageBoardDetailScreen from its argument each
            // time it is invoked.
            registry.register(NavTarget("message_board_detail") {
                MessageBoardDetailScreen(it)
            })
        }
    }
}
