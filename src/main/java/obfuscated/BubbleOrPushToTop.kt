package obfuscated

import android.os.Bundle
import android.util.Log
import de.talvovio.libs.navigation.NavController

/**
 * [BubbleOrPushToTop] is a [NavigationRoute] which navigates to a route pointed to by [name] while
 * considering the current back stack. If the current back stack does contain the destination,
 * it will bubble it to the top of the back stack. If the current back stack does not contain the
 * destination, the destination is pushed to the top of the back stack instead. If [arguments] are
 * supplied for a destination that is already on the back stack, it is replaced by a new entry
 * created with these arguments.
 * @property name The name of the route to navigate to.
 * @property arguments The arguments to pass to the route.
 * @see [NavigationRoute]
 */
internal class BubbleOrPushToTop(
    private val arguments: Bundle?,
    private val name: String,
) : NavigationRoute() {
    init {
        // A name with a slash fails here with IllegalArgumentException, at construction rather
        // than at navigation.
        require(!name.contains("/")) {
            "Name parameter was '${name}' and contains slashes (/) which does not make any sense."
        }
    }

    override fun navigate(navController: NavController) {
        // Find the most recent entry for this route
        val currentStack = navController.currentStack
        // findLast means that when the route appears more than once, the last match is the one
        // moved or replaced.
        val entry = currentStack.findLast { it.name == name }

        if (Log.isLoggable("NavController", Log.DEBUG)) {
            Log.d("NavController", "Pulling $entry to top of back stack")
        }

        val newStack = when {
            // The end of the list is the top. With stack [A, B, C], bubbling B without arguments
            // gives [A, C, B]. With arguments, a new entry for B is created at the end instead,
            // and the old B is dropped.
            entry == null -> currentStack + createEntry(navController)
            arguments == null -> currentStack.minus(entry) + entry
            else -> currentStack.minus(entry) + createEntry(navController)
        }

        navController.setCurrentStack(newStack)
    }

    private fun createEntry(navController: NavController): ScreenArguments {
        // A name not in the registry throws IllegalArgumentException at navigation time.
        val destination = requireNotNull(navController.navigationRegistry.find(name)) {
            "Unknown navigation target $name"
        }
        return navController.createBackStackEntry(arguments, destination, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BubbleOrPushToTop
        if (name != other.name) return false
        // Bundles are compared by content, and hashCode uses the matching content hash. So routes
        // with equal names and arguments are equal.
        if (!bundleContentEquals(arguments, other.arguments)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (arguments?.let { bundleContentHashCode(it) } ?: 0)
        return result
    }

    override fun toString(): String {
        return "BubbleOrPushToTop(name=$name, arguments=$arguments)"
    }
}
