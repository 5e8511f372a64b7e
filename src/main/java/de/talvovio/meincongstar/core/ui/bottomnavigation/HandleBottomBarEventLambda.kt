/*
 * A reusable function object that reports whether the NavController's current stack is empty, with
 * INSTANCE as its shared single instance.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import de.talvovio.libs.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class HandleBottomBarEventLambda : Lambda<Boolean>(1), (NavController) -> Boolean {

    override fun invoke(navController: NavController): Boolean {
        return navController.currentStack.isEmpty()
    }

    companion object {
        @JvmField
        val INSTANCE = HandleBottomBarEventLambda()
    }
}
