/*
 * Events the bottom bar sends to BottomNavigationViewModel.handleBottomBarEvent: a tab click
 * carrying its route, or a click on the More tab.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

sealed class BottomNavigationEvent {

    /**
     * Equality and hash follow the route alone, so two clicks on the same route compare equal.
     */
    class OnMenuItemClicked(val route: String) : BottomNavigationEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnMenuItemClicked) {
                return false
            }
            return route == other.route
        }

        override fun hashCode(): Int {
            return route.hashCode()
        }

        override fun toString(): String {
            return "OnMenuItemClicked(route=" + route + ")"
        }
    }

    /**
     * A single instance, since the More click carries no data.
     */
    object OnMoreTabClicked : BottomNavigationEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is OnMoreTabClicked
        }

        override fun hashCode(): Int {
            return -1630188082
        }

        override fun toString(): String {
            return "OnMoreTabClicked"
        }
    }
}
