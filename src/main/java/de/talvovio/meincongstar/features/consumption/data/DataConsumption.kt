package de.talvovio.meincongstar.features.consumption.data

import org.threeten.bp.ZonedDateTime

data class DataConsumption(
    var title: String? = null,

    var subtitle: String? = null,

    val lastUpdatedAt: ZonedDateTime? = null,

    val downSpeedStr: String? = null,

    val usedPercentage: Float? = null,

    val usedVolumeStr: String? = null,

    val initialVolumeStr: String? = null,

    val initialVolume: Long = 0L,

    val isSpeedOnActive: Boolean = false,

    val isSpeedStepDown: Boolean = false,

    val remainingSeconds: Int = 0,

    val estimatedConsumption: String? = null,

    val error: DataConsumptionError = DataConsumptionError.NONE,

    val msisdn: String? = null,

    var contractId: String? = null,

    val steps: List<Long>? = null,
) {
    /**
     * An error counts as valid only when it is in transientErrors and a non-zero initialVolume is
     * known. With zero volume, any error makes the data invalid.
     */
    fun isValid() =
        error == DataConsumptionError.NONE ||
            (hasInitialVolume() && DataConsumptionError.transientErrors.contains(error))

    /**
     * Returns the number of whole days in [remainingSeconds].
     */
    fun getRemainingDays() = remainingSeconds / 86400

    /**
     * Returns the hours left over after the whole days of [remainingSeconds].
     */
    fun getRemainingHours() = (remainingSeconds % 86400) / 3600

    /**
     * Returns the minutes left over after the whole hours of [remainingSeconds].
     */
    fun getRemainingMinutes() = (remainingSeconds % 3600) / 60

    /**
     * A zero volume is treated as no volume known.
     */
    fun hasInitialVolume() = initialVolume != 0L

    /**
     * Zero means no remaining time. Example: 90061 seconds gives 1 day, 1 hour and 1 minute from
     * the getters above.
     */
    fun hasRemainingSeconds() = remainingSeconds != 0

    // The msisdn is masked after its first three characters; contractId is left out.
    override fun toString() =
        "DataConsumption(title=$title, subtitle=$subtitle, lastUpdatedAt=${lastUpdatedAt?.toInstant()?.toEpochMilli()}, downSpeedStr=$downSpeedStr, usedPercentage=$usedPercentage, usedVolumeStr=$usedVolumeStr, initialVolumeStr=$initialVolumeStr, initialVolume=$initialVolume, isSpeedOnActive=$isSpeedOnActive, isSpeedStepDown=$isSpeedStepDown, remainingSeconds=$remainingSeconds, estimatedConsumption=$estimatedConsumption, error=$error, msisdn=${msisdn?.let { if (it.length >= 3) it.substring(0, 3) + "xxxxxxxxxx" else it }}, steps=$steps)"

    /**
     * Lets extension functions be declared on the companion.
     */
    companion object
}
