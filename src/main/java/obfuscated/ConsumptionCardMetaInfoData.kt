package obfuscated

/**
 * The rows under a consumption card (remaining time, running until, used minutes, sent SMS,
 * estimated consumption, last update); each row is left out while its value is null. The
 * highlights are not shown by the rows.
 */
data class ConsumptionCardMetaInfoData(
    val lastUpdated: String? = null,
    val remainingTimeValue: String? = null,
    val runningUntilValue: String? = null,
    val estimatedConsumption: String? = null,
    val usedMinutes: String? = null,
    val sentSms: String? = null,
    val estimatedConsumptionHighlight: String? = null,
    val lastUpdatedHighlight: String? = null,
)
