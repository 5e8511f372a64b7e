/*
 * Pairs a required card config with card values that may be null.
 */
package obfuscated

data class DataConsumptionPassState(
    val values: DataConsumptionCardState?,
    val config: DataConsumptionCardConfig
)
