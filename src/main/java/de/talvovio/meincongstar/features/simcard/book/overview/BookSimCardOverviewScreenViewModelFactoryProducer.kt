/*
 * Builds this screen's view model factory when invoked. It prepares the screen's arguments,
 * resolves an owner from the unnamed view model name, back stack entry and navController, and
 * returns what createScreen makes from the activity, that owner, the arguments and the screen
 * class.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import obfuscated.prepareArguments

class BookSimCardOverviewScreenViewModelFactoryProducer(
    private val screen: BaseScreen,
) : Function0<Any?> {
    /**
     * Never assigned, so resolveOwner always receives null as the view model name.
     */
    private val name: String? = null

    override fun invoke(): Any? {
        val args = screen.arguments
        prepareArguments(screen, args)
        // name is always null here, so screenClass is always MainActivity::class.java and never
        // the back stack entry's class.
        val screenClass = if (name == null) MainActivity::class.java else screen.backStackEntry.name
        val activity = screen.activity
        val viewModelName = name
        val backStackEntry = screen.backStackEntry
        val navController = screen.navController
        return createScreen(activity, resolveOwner(viewModelName, backStackEntry.entry, navController), args, screenClass)
    }
}
