/*
 * Defines a closed set of routes that navigate with a NavController. By default each route builds
 * NavOptions from the controller's transition pair. Routes chain with then into a
 * NavigationRoutePair.
 */
package obfuscated

import de.talvovio.libs.navigation.NavController

sealed class NavigationRoute {
    abstract fun navigate(navHostController: NavController)

    open fun toRoute(
        navController: NavController,
    ): NavOptions = NavOptions(
        navController.transitionPair,
    )

    /**
     * Pairs built here get null as their third argument.
     */
    infix fun then(other: NavigationRoute): NavigationRoutePair = NavigationRoutePair(this, other, null)

    companion object {
        /** [first] then [second], in call form. */
        fun pair(first: NavigationRoute, second: NavigationRoute): NavigationRoutePair = first then second
    }
}
