/*
 * Predicate that ignores the controller and returns true exactly when isFirstTab is false.
 */
package de.talvovio.meincongstar.core.ui

import de.talvovio.libs.navigation.NavController

class NotFirstTabCondition(
    private val isFirstTab: Boolean
) : (NavController) -> Boolean {
    override fun invoke(controller: NavController): Boolean {
        return !isFirstTab
    }
}
