package obfuscated

import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType

/** Data class for holding all the information displayed in the SMS/Telephony card */
data class SmsTelephonyCardData(
    val type: SmsTelephonyCardType,
    val title: String,
    val consumptionValue: String,
    val consumptionUnit: String,
    val subtitle: String,
    val hint: String?,
    val remainingTimeValue: String? = null,
    val runningUntilValue: String?,
    val estimatedConsumption: String?,
    val usedMinutes: String?,
    val sentSms: String?,
    val lastUpdated: String?,
    val hasDetails: Boolean,
    val showTelephonyUsageButton: Boolean?,
    val config: SmsTelephonyCardConfig
)
