package obfuscated

import de.talvovio.meincongstar.features.consumption.component.ConsumptionUiState

/**
 * The prepaid balance card's state: [screenVisible] is false for contracts without a prepaid
 * balance; [cardState] is null while there is neither a balance nor an error to show.
 */
data class ConsumptionScreenState(
    val screenVisible: Boolean,
    val cardState: ConsumptionUiState?,
)
