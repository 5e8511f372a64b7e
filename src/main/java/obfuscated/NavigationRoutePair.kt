package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * Two routes in one navigation. Without a [condition], [first] runs, then [second]; with one,
 * only [first] runs when it holds, and only [second] otherwise.
 */
class NavigationRoutePair(
    val first: NavigationRoute,
    val second: NavigationRoute,
    val condition: (() -> Boolean)?
) : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        val condition = condition
        when {
            condition == null -> {
                first.navigate(navHostController)
                second.navigate(navHostController)
            }
            condition() -> first.navigate(navHostController)
            else -> second.navigate(navHostController)
        }
    }

    /** The options of the route that runs last. */
    override fun toRoute(navController: NavController): NavOptions {
        val condition = condition
        return if (condition != null && condition()) first.toRoute(navController) else second.toRoute(navController)
    }

    override fun toString() = "NavigationRoutePair(first=$first, second=$second, conditional=${condition != null})"
}

/** [first], then [second], in one navigation. */
fun chain(first: NavigationRoute, second: NavigationRoute): NavigationRoute = first then second

/** [ifTrue] when [condition] holds at navigation time, else [ifFalse]. */
@Suppress("FunctionName")
fun ConditionalRoute(ifTrue: NavigationRoute, ifFalse: NavigationRoute, condition: () -> Boolean): NavigationRoute =
    NavigationRoutePair(ifTrue, ifFalse, condition)

/** Drops every stack and shows the login route alone, going back. */
fun resetToLogin(navController: NavController) {
    navController.executeOperation(
        ClearAllStacks() then NavigateToPath(null, "/login"),
        NavOptions(navController.reverseTransitionPair)
    )
}
