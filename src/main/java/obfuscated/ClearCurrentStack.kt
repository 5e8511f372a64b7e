package obfuscated

import android.util.Log
import androidx.lifecycle.Lifecycle
import de.talvovio.libs.navigation.NavController

/**
 * Empties the current stack: its entries are popped from the top down and destroyed. The stack
 * itself and the other stacks stay as they are.
 */
class ClearCurrentStack : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        val currentStack = navHostController.getCurrentStack()
        currentStack.reversed().forEach {
            if (Log.isLoggable("NavController", Log.DEBUG)) {
                Log.d("NavController", "Popping $it from back stack")
            }
            it.entry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            it.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        navHostController.setCurrentStack(emptyList())
    }

    /** Leaving the screens this way goes back, so the reverse transitions are used. */
    override fun toRoute(navController: NavController): NavOptions = NavOptions(navController.reverseTransitionPair)

    override fun equals(other: Any?) = other is ClearCurrentStack

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "ClearCurrentStack()"
}
