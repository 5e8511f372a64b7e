/*
 * Two one-off user actions the no-contracts screen can report.
 */
package de.talvovio.meincongstar.features.contractselection

sealed class NoContractsEvent {
    object GoToPostbox : NoContractsEvent()
    object Logout : NoContractsEvent()
}
