package obfuscated

/**
 * The dashboard's data consumption card: its values and configuration ([passState]); [hasConfig]
 * when the card leads to the consumption details; [hasCachedData] once a consumption (loaded or
 * cached) is there to show; [showUpgradeButtons] for contracts that can book more data.
 */
data class DataConsumptionUIState(
    val passState: DataConsumptionPassState,
    val hasConfig: Boolean,
    val showUpgradeButtons: Boolean,
    val hasCachedData: Boolean,
)
