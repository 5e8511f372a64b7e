package de.talvovio.meincongstar.features.consumption

import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import obfuscated.Strings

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
        Strings.checkArguments(baseScreen, arguments)
        return createScreen(
            baseScreen.activity,
            name.resolveOwner(baseScreen.backStackEntry.viewModelOwner, baseScreen.navController),
            arguments,
            if (name == null) MainActivity::class.java else baseScreen.backStackEntry.screenClass
        )
    }
}
