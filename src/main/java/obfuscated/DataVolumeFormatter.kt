package obfuscated

import java.text.DecimalFormat
import kotlin.math.max

/**
 * A data volume to format: [bytes] shown in units of [unitSize] bytes (0 picks the unit that fits
 * the volume), with up to [maxFractionDigits] decimals when [showDecimals] is set and at least
 * [minFractionDigits].
 */
data class DataVolume(
    val maxFractionDigits: Int,
    val bytes: Long,
    val unitSize: Long,
    val showDecimals: Boolean,
    val minFractionDigits: Int,
)

/**
 * Formats a data volume as a number and a unit (kB, MB, GB, TB, binary steps of 1024). With a
 * [unitSize] of 0 the largest unit not above the volume is used, so 1.5 GB is shown in GB
 * ("1,5" with decimals, "1" without) and 800 MB in MB.
 */
class DataVolumeFormatter @JvmOverloads constructor(
    private val maxFractionDigits: Int,
    private val bytes: Long,
    unitSize: Long,
    private val showDecimals: Boolean,
    private val minFractionDigits: Int = 0,
) {
    constructor(volume: DataVolume) : this(
        volume.maxFractionDigits, volume.bytes, volume.unitSize, volume.showDecimals, volume.minFractionDigits
    )

    /** The unit in bytes (1024 for kB up to 1024⁴ for TB). */
    val unitSize: Long = if (unitSize > 0) unitSize else unitFor(bytes)

    /** The volume in [unitSize] units, e.g. "1,5" or "1". */
    fun formattedVolume(): String {
        val value = bytes.toDouble() / this.unitSize
        val format = DecimalFormat().apply {
            isGroupingUsed = false
            maximumFractionDigits = if (showDecimals) max(0, maxFractionDigits) else 0
            minimumFractionDigits = if (showDecimals) minFractionDigits.coerceAtMost(maximumFractionDigits) else 0
            roundingMode = java.math.RoundingMode.DOWN
        }
        return format.format(value)
    }

    /** The label of [unitSize]. */
    fun formattedUnit(): String = when (unitSize) {
        KB -> "kB"
        MB -> "MB"
        GB -> "GB"
        TB -> "TB"
        else -> "B"
    }

    /** Number and unit, e.g. "5 GB". */
    fun format(): String = "${formattedVolume()} ${formattedUnit()}"

    companion object {
        private const val KB = 1024L
        private const val MB = 1024L * 1024
        private const val GB = 1024L * 1024 * 1024
        private const val TB = 1024L * 1024 * 1024 * 1024

        private fun unitFor(bytes: Long): Long = when {
            bytes >= TB -> TB
            bytes >= GB -> GB
            bytes >= MB -> MB
            else -> KB
        }

        @JvmStatic
        fun format(volume: DataVolume): String = DataVolumeFormatter(volume).format()
    }
}
