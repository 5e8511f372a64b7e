/*
 * Builds the object that creates the screen's "confirmation code result viewmodel". It prepares
 * the screen's arguments, resolves an owner from that name, the back stack entry and the nav
 * controller, and passes these with the screen's activity to createScreen.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import obfuscated.prepareArguments

/**
 * Factory for the viewmodel named "confirmation code result viewmodel"; its name must match
 * BookSimCardOverviewScreenConfirmationCodeResultStoreProducer.
 */
class BookSimCardOverviewScreenConfirmationCodeResultFactoryProducer(
    private val screen: BaseScreen,
) : Function0<Any?> {
    /**
     * The same name is passed to resolveOwner, so it decides which owner is used for this
     * viewmodel.
     */
    private val name: String? = "confirmation code result viewmodel"

    override fun invoke(): Any? {
        val args = screen.arguments
        prepareArguments(screen, args)
        // Since name is a non-null constant, screenClass is always the back stack entry's name.
        val screenClass = if (name == null) MainActivity::class.java else screen.backStackEntry.name
        val activity = screen.activity
        val viewModelName = name
        val backStackEntry = screen.backStackEntry
        val navController = screen.navController
        return createScreen(activity, resolveOwner(viewModelName, backStackEntry.entry, navController), args, screenClass)
    }
}
