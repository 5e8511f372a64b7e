package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * Runs after a navigation that left the current stack empty: that stack is dropped and the stack
 * visited before it becomes the current one. When it was the only stack, the stack stays empty
 * (the screens then finish the task).
 */
class InitialStackOperation : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        if (navHostController.getCurrentStack().isNotEmpty()) return
        val key = navHostController.currentStackKey
        val previous = navHostController.stackKeys.lastOrNull { it != key && navHostController.backStacks[it].orEmpty().isNotEmpty() }
            ?: return
        navHostController.stackKeys.remove(key)
        navHostController.backStacks.remove(key)
        navHostController.currentStackKey = previous
        navHostController.notifyNavigators()
    }

    override fun toString() = "InitialStackOperation()"
}
