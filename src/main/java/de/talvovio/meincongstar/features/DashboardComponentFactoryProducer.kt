/*
 * Supplies a ViewModelProvider.Factory for a screen. Each call prepares the screen's arguments,
 * then passes the activity, an owner from resolveOwner, the arguments and an owner class to
 * createScreen. Because name stays null, the owner class is always MainActivity.
 */
package de.talvovio.meincongstar.features

import androidx.lifecycle.ViewModelProvider
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import java.io.Serializable
import obfuscated.prepareArguments

/**
 * Produces the view model factory for a dashboard component view.
 */
class DashboardComponentFactoryProducer(private val screen: BaseScreen) :
    () -> ViewModelProvider.Factory {

    /**
     * Never assigned, so resolveOwner always gets null and ownerClass takes its first branch.
     */
    private val name: String? = null

    override fun invoke(): ViewModelProvider.Factory {
        val arguments = screen.arguments
        prepareArguments(screen, arguments)
        val ownerClass: Serializable =
            if (name == null) MainActivity::class.java else screen.backStackEntry.name

        return createScreen(
            screen.activity,
            resolveOwner(name, screen.backStackEntry.entry, screen.navController),
            arguments,
            ownerClass
        )
    }
}
