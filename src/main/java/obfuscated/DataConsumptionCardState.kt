/*
 * Holds display-ready text and a fill ratio for a data consumption card; nullable fields are
 * optional rows.
 */
package obfuscated

data class DataConsumptionCardState(
    val title: String,
    val remainingValue: String,
    val remainingValueUnit: String,
    val remainingRatio: Float,
    val initialVolumeDescription: String,
    val remainingTimeValue: String?,
    val runningUntilValue: String?,
    val estimatedConsumption: String?,
    val lastUpdated: String?,
    val hint: String?,
    val hintIsError: Boolean,
)
