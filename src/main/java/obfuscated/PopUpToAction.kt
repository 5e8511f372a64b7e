/*
 * Pops entries off the controller's stack until one named route is on top. If nothing is left, the
 * stack becomes a single new entry for route. It works on a copy and assigns it back only at the
 * end.
 */
package obfuscated

import android.util.Log
import androidx.lifecycle.Lifecycle
import de.talvovio.libs.navigation.NavController

class PopUpToAction(private val route: String) : NavigationRoute() {
    override fun navigate(navController: NavController) {
        val currentStack = navController.currentStack
        val newStack = currentStack.toMutableList()
        // Walking top-down keeps each visited entry equal to the last element of newStack, so
        // removeLast drops exactly that entry: for [home, list, detail] and route list, only
        // detail goes.
        currentStack.reversed()
            .also { stack ->
                val iterator = stack.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.name == route) {
                        break
                    } else {
                        if (Log.isLoggable("NavController", Log.DEBUG)) {
                            Log.d("NavController", "Popping $entry from back stack")
                        }
                        newStack.removeLast()
                        // Both lifecycles get ON_DESTROY as each entry is popped, before the new
                        // stack is assigned.
                        entry.entry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        entry.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    }
                }
            }
        if (newStack.isEmpty()) {
            // The route was not on the stack, so it becomes the only entry.
            val deepLink = DeepLinkRoute(route)
            // Throws IllegalArgumentException for an unregistered route, after the popped entries
            // have already been destroyed.
            val target = navController.navigationRegistry.find(route)
                ?: throw IllegalArgumentException("Unknown navigation target $deepLink")
            val backStackEntry =
                navController.createBackStackEntry(deepLink.args, target, null)
            if (Log.isLoggable("NavController", Log.DEBUG)) {
                Log.d("NavController", "Pushing $backStackEntry to back stack")
            }
            newStack.add(backStackEntry)
        }
        navController.currentStack = newStack
    }

    /**
     * Equality and hashCode depend only on route.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopUpToAction) return false

        if (route != other.route) return false

        return true
    }

    override fun hashCode(): Int {
        return route.hashCode()
    }

    override fun toString(): String {
        return "PopUpTo(popUpTo=$route)"
    }
}
