/*
 * Builds the view model factory for a screen. The screen's arguments first go through
 * prepareArguments, then createScreen gets the activity, the resolved owner, those arguments and
 * an owner key.
 */
package de.talvovio.meincongstar.features.messageboard

import androidx.lifecycle.ViewModelProvider
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import java.io.Serializable
import obfuscated.prepareArguments

class ComponentViewArgumentsProvider(private val screen: BaseScreen) : () -> ViewModelProvider.Factory {
    private val name: String? = null
    override fun invoke(): ViewModelProvider.Factory {
        val arguments = screen.arguments
        prepareArguments(screen, arguments)
        // name is always null here, so the owner key is always MainActivity::class.java.
        val owner: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
        return createScreen(screen.activity, resolveOwner(name, screen.backStackEntry.entry, screen.navController), arguments, owner)
    }

}
