/*
 * Builds a screen's view model factory from its arguments after prepareArguments has run on them.
 */
package de.talvovio.meincongstar.core.ui

import java.io.Serializable
import obfuscated.prepareArguments

class BaseScreenViewModelFactoryProducer(
    private val screen: BaseScreen
    ) : () -> Any {
    private val name: String? = null
    override fun invoke(): Any {
        val arguments = screen.arguments
        prepareArguments(screen, arguments)
        // The name is always null, so the key is always the MainActivity class.
        val key: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
        return createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, key)
    }
}
