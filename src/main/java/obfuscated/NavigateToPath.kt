/*
 * Applies a navigation path to a controller's back stack. It edits a copy of the stack and assigns
 * the copy back at the end. An absolute path keeps the longest prefix that the stack shares with
 * the path, pops the rest from the top down, and pushes the remaining segments. A relative path
 * walks its segments in order, popping for each ".." and pushing otherwise. The secondary
 * constructor parses a slash-separated string and gives the supplied arguments only to the last
 * segment.
 */
package obfuscated

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import de.talvovio.libs.navigation.NavController
import de.talvovio.libs.navigation.NavPath

data class NavigateToPath(val path: NavPath) : NavigationRoute() {
    override fun navigate(navController: NavController) {
        val navPath = path
        navPath.segments.forEach {
            it.args.classLoader = navController.navClassLoader
        }
        val currentStack = navController.currentStack.toMutableList()
        val segments = navPath.segments
        if (navPath.absolute) {
            // -1 means no shared prefix, so pops and pushes start at index 0. Example: stack [a,
            // b, c] and path /a/b/d give startWith 1, pop c, then push d.
            var startWith: Int = -1
            val currentStackSegments = currentStack.map { DeepLinkRoute(it.arguments, it.name) }
            // Length of the prefix shared by the current stack and the target path
            for ((index, song) in currentStackSegments.withIndex()) {
                if (song == segments.getOrNull(index)) {
                    startWith = index
                } else {
                    break
                }
            }

            val unique = segments.subList(startWith + 1, segments.size)

            // reversed() copies the sublist view, so popEntry can shrink currentStack during the
            // loop; the top-down order matches popEntry always removing the last element.
            currentStack.subList(startWith + 1, currentStack.size)
                .reversed()
                .forEach {
                    popEntry(currentStack, it)
                }

            unique.forEach { pushEntry(navController, currentStack, it) }
        } else {
            segments.forEach {
                if (it.name == "..") {
                    // A ".." on an empty stack does nothing.
                    currentStack.lastOrNull()?.let { entry -> popEntry(currentStack, entry) }
                } else {
                    pushEntry(navController, currentStack, it)
                }
            }
        }
        // The controller sees the new stack only here, after every pop and push has succeeded.
        navController.currentStack = currentStack
    }

    override fun toRoute(navController: NavController): NavOptions {
        val segments = path.segments
        // Only a path made of exactly one ".." uses the reverse transition; "../x" and absolute
        // paths use the forward pair.
        if (segments.size == 1 && segments.firstOrNull()?.name == "..") {
            return NavOptions(navController.reverseTransitionPair)
        } else{
            return NavOptions(navController.transitionPair)
        }
    }

    companion object {
        private fun toNavPath(startArguments: Bundle?, route: String): NavPath {
            // Empty pieces from leading, trailing or doubled slashes are dropped. For example,
            // "/a//b" gives segments a and b, marked absolute; b gets startArguments and a gets an
            // empty Bundle. "" or "/" yields no segments.
            val paths = route.split("/")
                .filter { it.isNotEmpty() }
                .let {
                    it.mapIndexed { index, route ->
                        val arguments =
                            if (index == it.lastIndex) {
                                startArguments
                            } else {
                                null
                            }
                        DeepLinkRoute(arguments ?: Bundle(), route)
                    }
                }

            return NavPath(paths, absolute = route.startsWith("/"))
        }

        private fun popEntry(
            currentStack: MutableList<ScreenArguments>,
            it: ScreenArguments,
        ) {
            if (Log.isLoggable("NavController", Log.DEBUG)) {
                Log.d("NavController", "Popping $it from back stack")
            }
            // Removes the top element, not it, so callers must pass the current top entry.
            currentStack.removeLast()
            // Both the entry and its registry owner are moved to DESTROYED.
            it.entry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            it.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }

        private fun pushEntry(
            navController: NavController,
            currentStack: MutableList<ScreenArguments>,
            it: DeepLinkRoute,
        ) {
            // A name missing from the registry throws IllegalArgumentException, which leaves
            // navigate before the edited copy is assigned.
            val targetDestination = navController.navigationRegistry.find(it.name)
                ?: throw IllegalArgumentException("Unknown navigation target $it")
            val next = navController.createBackStackEntry(
                it.args,
                targetDestination,
                null,
            )
            if (Log.isLoggable("NavController", Log.DEBUG)) {
                Log.d("NavController", "Pushing $next to back stack")
            }
            currentStack.add(next)
        }
    }

    constructor(arguments: Bundle?, path: String) : this(toNavPath(arguments, path))
}
