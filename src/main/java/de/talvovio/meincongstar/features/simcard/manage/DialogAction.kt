/*
 * Button events for the termination error dialog: Dismiss confirms, Retry cancels.
 */
package de.talvovio.meincongstar.features.simcard.manage

internal sealed class DialogAction {
    object Retry : DialogAction()
    object Dismiss : DialogAction()
}
