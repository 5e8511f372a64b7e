package obfuscated

import android.util.Log
import androidx.lifecycle.Lifecycle
import de.talvovio.libs.navigation.NavController

/**
 * Clears all stacks.
 *
 * @property excludeCurrentStack Whether to exclude the current stack from being cleared.
 * @property excludeCurrentTop Whether to exclude the top of the current stack from being cleared.
 * @property keepCurrentStackKey Whether to keep the current stack key instead of resetting it to the default one.
 */
data class ClearAllStacks(
    val excludeCurrentStack: Boolean = false,
    val excludeCurrentTop: Boolean = false,
    val keepCurrentStackKey: Boolean = excludeCurrentStack || excludeCurrentTop
) : NavigationRoute() {
    /**
     * Sends ON_DESTROY to both entries of every dropped screen, then merges all stacks into one.
     */
    override fun navigate(navController: NavController) {
        if (Log.isLoggable("NavController", Log.DEBUG)) {
            Log.d("NavController", "Clearing all stacks")
        }

        val currentStack = navController.currentStack
        val remainingStack = mutableListOf<ScreenArguments>()

        // Lifecycle events fire before the maps are cleared, while the stacks can still be
        // iterated.
        navController.backStacks.values.forEach { stack ->
            val isCurrent = currentStack == stack
            if (excludeCurrentStack && isCurrent) {
                remainingStack.addAll(stack)
            } else {
                stack.forEach { screen ->
                    val isCurrentScreen = isCurrent && screen == currentStack.last()
                    if (excludeCurrentTop && isCurrentScreen) {
                        remainingStack.add(screen)
                    } else {
                        screen.entry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        screen.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    }
                }
            }
        }

        // Replace the existing entry
        if (!keepCurrentStackKey) {
            navController.currentStackKey = "default_stack"
        }
        // keepCurrentStackKey defaults to true whenever something is kept, so survivors stay under
        // their old key.
        navController.stackKeys.clear()
        navController.backStacks.clear()
        // This stack is empty when nothing was excluded.
        navController.backStacks[navController.currentStackKey] = remainingStack
        navController.stackKeys += navController.currentStackKey
    }
}
