/*
 * Closed set of events the data pass overview can emit to its handler.
 */
package de.talvovio.meincongstar.features.datapasses.overview

sealed class DataPassOverviewEvent {

    data object RetryLoading : DataPassOverviewEvent()

    /**
     * Carries the position of the chosen pass.
     */
    data class OnDataPassSelect(val index: Int) : DataPassOverviewEvent()

    data object OnProceedToCheckoutClick : DataPassOverviewEvent()

    data object NavigateBack : DataPassOverviewEvent()
}
