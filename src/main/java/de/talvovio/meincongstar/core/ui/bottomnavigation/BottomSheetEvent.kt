/*
 * Events the More sheet sends to BottomNavigationViewModel.handleBottomSheetEvent: dismissal, or a
 * click on an entry carrying its route. Every event closes the sheet there, and only a click leads
 * to navigation.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

sealed class BottomSheetEvent {

    /**
     * A single instance, since dismissal carries no data.
     */
    object OnBottomSheetDismissed : BottomSheetEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is OnBottomSheetDismissed
        }

        override fun hashCode(): Int {
            return -33077080
        }

        override fun toString(): String {
            return "OnBottomSheetDismissed"
        }
    }

    /**
     * Equality and hash follow the route alone; note that toString prints the name
     * OnMenuItemClick.
     */
    class OnBottomSheetMenuItemClick(val route: String) : BottomSheetEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnBottomSheetMenuItemClick) {
                return false
            }
            return route == other.route
        }

        override fun hashCode(): Int {
            return route.hashCode()
        }

        override fun toString(): String {
            return "OnMenuItemClick(route=" + route + ")"
        }
    }
}
