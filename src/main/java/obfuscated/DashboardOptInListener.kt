/*
 * Shows the opt-in screen from the dashboard once and keeps loadingState true while that screen is
 * on the navigation stack. showScreen pushes the screen, raises the flag and subscribes to stack
 * changes; onStackChanged then mirrors the flag and unsubscribes once the screen is gone.
 */
package obfuscated

import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.features.dashboard.DashboardScreen

class DashboardOptInListener : DashboardStateHolder(), NavigationListener {

    private var navigator: NavController? = null
    private var registered: Boolean = false

    override fun showScreen(screen: DashboardScreen) {
        // registered is never reset here, so after the first call every later showScreen does
        // nothing.
        if (registered) return
        val navController = screen.navController
        navigator = navController
        navController.executeOperation(
            BubbleOrPushToTop(null, "opt_in"),
            NavOptions(null)
        )
        loadingState.value = true
        navigator?.stackChangeListeners?.add(this)
        registered = true
    }

    override fun onStackChanged(
        oldStack: List<ScreenArguments>,
        newStack: List<ScreenArguments>,
        stackMap: Map<String, List<ScreenArguments>>
    ) {
        val optInScreenVisible = newStack.any { it.name == "opt_in" }
        loadingState.value = optInScreenVisible

        if (!optInScreenVisible) {
            navigator?.stackChangeListeners?.remove(this)
        }
    }

    companion object{}
}
