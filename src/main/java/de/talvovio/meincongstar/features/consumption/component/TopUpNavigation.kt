package de.talvovio.meincongstar.features.consumption.component

/**
 * The top up navigation targets.
 */
sealed class TopUpNavigation {
    /**
     * Navigate to top up.
     */
    data object NavigateToTopUp : TopUpNavigation()
}
