/*
 * Turns a data-consumption response into a DataConsumption for display, reading only the first
 * pass in the response. convert formats the allocated volume first and passes its unit on as a
 * ceiling for the used volume, so the used volume is never shown in a larger unit than the
 * allocation. Step thresholds are scaled against the allocation so they share its unit. The
 * remaining time is the number of seconds from the clock's current instant to the pass expiry,
 * clamped at zero, so a missing expiry (read as the epoch) gives zero.
 */
package de.talvovio.meincongstar.features.consumption.data

import de.talvovio.meincongstar.features.consumption.data.mars.MarsDataConsumptionResponse
import de.talvovio.meincongstar.shared.database.Step
import de.talvovio.meincongstar.shared.util.Clock
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The current instant for the countdown comes from the injected clock, not the system clock.
 */
class DataConsumptionResponseConverter @Inject constructor(private val clock: Clock) {

    // Uses the last step as the total when steps exist, otherwise the allocated volume; null if the total is zero.
    private fun usagePercent(allocated: Long, used: Long, steps: List<Step>?): Float? {
        val total = if (steps.isNullOrEmpty()) {
            allocated
        } else {
            steps.last().bytes
        }
        // Example: 512 MiB used against a last step of 1 GiB gives 50.0; the result exceeds 100
        // when used is above the total.
        return if (total == 0L) null else (used.toFloat() / total.toFloat()) * 100
    }

    fun convert(
        response: MarsDataConsumptionResponse,
        bookingExpiry: ZonedDateTime?
    ): DataConsumption {

        // A null or empty passes list leaves firstPass null, which yields zero volumes, a null
        // percentage and NO_DATA_SUBSCRIPTION.
        val firstPass = response.passes?.getOrNull(0)

        val allocatedFormatted = FormattedDataVolume(firstPass?.initialVolumeBytes ?: 0, false)
        // With 2 GiB allocated, 1.25 GiB used prints "1.25 GB"; with 1.5 GiB allocated (shown as
        // "1536 MB"), the MB cap turns 1.25 GiB used into "1280 MB".
        val usedFormatted = FormattedDataVolume(
            firstPass?.usedBytes ?: 0,
            true,
            allocatedFormatted.unitBytes
        )

        return DataConsumption(
            title = response.title,
            subtitle = response.subTitle,
            lastUpdatedAt = bookingExpiry?.let {
                ZonedDateTime.parse(
                    it.toString()
                )
            },
            downSpeedStr = firstPass?.downloadBandwidth,
            usedPercentage = firstPass?.let {
                usagePercent(
                    firstPass.initialVolumeBytes,
                    firstPass.usedBytes,
                    firstPass.steps
                )
            },
            usedVolumeStr = usedFormatted.formatWithUnit(),
            initialVolumeStr = allocatedFormatted.formatWithUnit(),
            initialVolume = allocatedFormatted.scaledValue,
            isSpeedOnActive = firstPass?.speedon ?: false,
            isSpeedStepDown = firstPass?.speedStepDown ?: false,
            remainingSeconds = max(
                0,
                ChronoUnit.SECONDS.between(
                    ZonedDateTime.now(clock),
                    ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(firstPass?.expiryTimestamp ?: 0),
                        ZoneId.systemDefault()
                    ).withZoneSameInstant(clock.zone)
                ).toInt()
            ),
            error = when {
                // Checked in order, so a booked messaging option is reported even when
                // speedStepDown is also set.
                firstPass == null -> DataConsumptionError.NO_DATA_SUBSCRIPTION
                firstPass.messagingOption -> DataConsumptionError.MESSAGING_OPTION_BOOKED
                firstPass.speedStepDown -> DataConsumptionError.DATA_LIMIT_EXCEEDED
                else -> DataConsumptionError.NONE
            },
            estimatedConsumption = firstPass?.expectedConsumption,
            msisdn = response.customer?.msisdn,
            steps = firstPass?.steps?.map {
                // The allocation is the reference total and no remainder is kept, so each step is
                // a whole count in initialVolume's unit; e.g. a 1 GiB step under a 2 GiB
                // allocation gives 1.
                FormattedDataVolume(
                    it.bytes,
                    firstPass.initialVolumeBytes,
                    false
                ).scaledValue
            }
        )
    }

    /**
     * Holds a byte count as a whole number of a unit chosen from totalVolumeBytes rather than from
     * the count itself, so several values can share one unit.
     */
    class FormattedDataVolume @JvmOverloads constructor(
        volumeBytes: Long, totalVolumeBytes: Long, private val includeRemainderAsDecimal: Boolean,
        unitMaximumBytes: Long = Long.MAX_VALUE
    ) {
        /**
         * Uses the volume itself as the reference total.
         */
        @JvmOverloads
        constructor(
            volumeBytes: Long, includeRemainderAsDecimal: Boolean,
            unitMaximumBytes: Long = Long.MAX_VALUE
        )
                :
                this(volumeBytes, volumeBytes, includeRemainderAsDecimal, unitMaximumBytes)

        val unitBytes: Long
        val scaledValue: Long

        /**
         * Fraction of one unit beyond scaledValue, truncated to whole percent; always 0 in kB, so
         * kB values never show decimals.
         */
        private val remainderPercent: Int

        // Picks a unit which results in as precise & simple value as possible.
        init {
            // Below 1 MiB, including zero, kB is used. Without a remainder, GB or TB is taken only
            // for an exact whole count: 1.5 GiB falls back to MB (1536) while 2 GiB stays GB (2).
            // With includeRemainderAsDecimal set, the larger unit is always taken.
            val maybeUnit = if (totalVolumeBytes < 1024 * 1024) {
                1024L

                // >= 1024 * 1024
            } else if (totalVolumeBytes < 1024 * 1024 * 1024) {
                1024 * 1024L

                // >= 1024 * 1024 * 1024
            } else if (totalVolumeBytes < 1024L * 1024 * 1024 * 1024) {
                if (includeRemainderAsDecimal || round(totalVolumeBytes.toDouble() / (1024 * 1024 * 1024)) == (totalVolumeBytes.toDouble() / (1024 * 1024 * 1024))) {
                    1024 * 1024 * 1024L
                } else {
                    1024 * 1024L
                }

                // >= 1024 * 1024 * 1024 * 1024
            } else {
                if (includeRemainderAsDecimal || round(totalVolumeBytes.toDouble() / (1024L * 1024 * 1024 * 1024)) == (totalVolumeBytes.toDouble() / (1024L * 1024 * 1024 * 1024))) {
                    1024L * 1024 * 1024 * 1024
                } else {
                    1024 * 1024 * 1024L
                }
            }

            // A unitMaximumBytes below the picked unit lowers it; a value other than the four
            // units gives an empty unitLabel.
            unitBytes = min(unitMaximumBytes, maybeUnit)
            scaledValue = (volumeBytes / unitBytes).toLong()
            remainderPercent = if (unitBytes == 1024L) {
                0
            } else {
                (((volumeBytes % unitBytes).toDouble() / unitBytes) * 100).toInt()
            }
        }

        val unitLabel: String

            get() = when (unitBytes) {
                1024L -> "kB"
                1024 * 1024L -> "MB"
                1024 * 1024 * 1024L -> "GB"
                1024 * 1024 * 1024 * 1024L -> "TB"
                else -> ""
            }

        companion object {
            /**
             * Shared by all instances: at most two fraction digits, no grouping, and the decimal
             * separator of the default locale.
             */
            val decimalFormat = DecimalFormat().apply {
                maximumFractionDigits = 2
                isGroupingUsed = false
            }
        }

        /**
         * Example: scaledValue 1 with remainderPercent 25 gives "1.25 GB"; 1.999 GiB truncates to
         * 99 and prints "1.99 GB".
         */
        fun formatWithUnit() = "${if (includeRemainderAsDecimal && remainderPercent != 0)
            decimalFormat.format(
                scaledValue.toDouble() + remainderPercent.toDouble() / 100.0
            )
        else scaledValue.toString()} $unitLabel"
    }
}
