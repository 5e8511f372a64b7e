package de.talvovio.meincongstar.core.models.consumption.data

import androidx.annotation.Keep

import de.talvovio.meincongstar.core.domain.DataPassType

import obfuscated.ConsumptionStep

/**
 * Each consumable has its own Pass, which holds information about the
 * consumption a customer can expect.
 */
@Keep
data class DataConsumptionPass(
    /** Name of the pass  */
    val name: String? = null,

    /** How much data was available in total for this pass in bytes  */
    val initialVolumeBytes: Long = 0L,

    /** How many bytes were already used  */
    val usedBytes: Long = 0L,

    /** Description of the estimated data consumption  */
    val estimatedConsumptionDescription: String? = null,

    /** Description of the download speed with the current tariff  */
    val downloadSpeedDescription: String? = null,

    /** Whether the speed of this pass is stepped down  */
    val isSpeedStepDown: Boolean = false,

    /** The part of whole number of days until the pass expires  */
    val remainingDays: Long = 0L,

    /** The part of whole number of hours until the pass expires */
    val remainingHours: Long = 0L,

    /** The part of whole number of minutes until the pass expires */
    val remainingMinutes: Long = 0L,

    /** Flag for products that are for messaging instead of data */
    val isMessagingOption: Boolean = false,

    /** Formatted date when the pass expires  */
    val formattedExpiryDate: String,

    /** Steps of this pass  */
    val steps: List<ConsumptionStep>? = null,

    /** Type of data pass  */
    val type: DataPassType = DataPassType.INCLUSIVE,

    /** Whether the customer should be warned about low remaining data */
    val lowDataWarning: Boolean = false
)
