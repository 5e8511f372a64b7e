/*
 * Closed set of navigation destinations; the error dialog's confirm button emits StartTarget.
 */
package de.talvovio.meincongstar.features.confirmationcode.request

sealed class NavigationTarget {

    object ValidationTarget : NavigationTarget()

    object StartTarget : NavigationTarget()

    object OtherTarget : NavigationTarget()
}
