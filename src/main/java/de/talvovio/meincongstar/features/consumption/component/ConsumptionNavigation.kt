package de.talvovio.meincongstar.features.consumption.component

/**
 * Each target is a singleton object, so callers can match targets directly with when.
 */
sealed class ConsumptionNavigation {

    /**
     * Navigate to the detail view.
     */
    data object NavigateToDetail : ConsumptionNavigation()

    /**
     * Navigate to the data passes.
     */
    data object NavigateToDataPasses : ConsumptionNavigation()

    /**
     * Navigate to the data passes in the web.
     */
    data object NavigateToDataPassesInWeb : ConsumptionNavigation()
}
