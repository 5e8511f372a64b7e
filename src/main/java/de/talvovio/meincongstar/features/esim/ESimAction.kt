/*
 * Declares a sealed action type whose only case is the Empty object.
 */
package de.talvovio.meincongstar.features.esim

sealed class ESimAction {
    object Empty : ESimAction()
}
