package obfuscated

import androidx.lifecycle.Lifecycle
import de.talvovio.libs.navigation.NavController

/**
 * Removes [entry] from the current stack, wherever it stands, and destroys it. An entry that is
 * not on the current stack leaves the stack unchanged.
 */
class PopEntryOperation(val entry: ScreenArguments) : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        val stack = navHostController.getCurrentStack()
        if (entry !in stack) return
        navHostController.setCurrentStack(stack - entry)
        entry.entry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        entry.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /** Leaving a screen this way goes back, so the reverse transitions are used. */
    override fun toRoute(navController: NavController): NavOptions = NavOptions(navController.reverseTransitionPair)

    override fun toString() = "PopEntryOperation(entry=$entry)"
}
