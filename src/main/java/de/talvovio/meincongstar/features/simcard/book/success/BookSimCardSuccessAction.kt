/*
 * Sealed pair of success-screen actions: open the overview, or stay idle.
 */
package de.talvovio.meincongstar.features.simcard.book.success

sealed class BookSimCardSuccessAction {

    object OpenOverview : BookSimCardSuccessAction()

    object Idle : BookSimCardSuccessAction()
}
