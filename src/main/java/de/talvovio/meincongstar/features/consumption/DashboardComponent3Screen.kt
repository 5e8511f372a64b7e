package de.talvovio.meincongstar.features.consumption

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import obfuscated.prepareArguments

/**
 * Creates the value for the viewModels delegate of a dashboard component
 */
class DashboardComponent3Screen(
    /**
     * The base screen whose activity, arguments and back stack entry are used
     */
    private val baseScreen: BaseScreen
) : () -> Any {
    /**
     * This is always null, so resolveOwner always receives a null name and MainActivity is always
     * passed as the screen class.
     */
    private val name: String? = null

    override fun invoke(): Any {
        val arguments = baseScreen.arguments
        // The arguments are checked before createScreen receives them.
        prepareArguments(baseScreen, arguments)
        return createScreen(
            baseScreen.activity,
            resolveOwner(name, baseScreen.backStackEntry.entry, baseScreen.navController),
            arguments,
            if (name == null) MainActivity::class.java else baseScreen.backStackEntry.name
        )
    }
}
