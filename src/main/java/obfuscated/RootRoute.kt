package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * Goes back to the root state: every stack is cleared and the default stack is the current one.
 */
class RootRoute : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        ClearAllStacks().navigate(navHostController)
        navHostController.notifyNavigators()
    }

    override fun equals(other: Any?) = other is RootRoute

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "RootRoute()"
}
