package obfuscated

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionPass

/**
 * The texts of a data pass on a consumption card: the pass name as title, the remaining volume
 * (number and unit, in the unit of the initial volume), the remaining share for the progress bar
 * and the initial volume ("von 5 GB").
 */
object DataPassFormatter {

    private fun remaining(pass: DataConsumptionPass): DataVolumeFormatter {
        val unitSize = DataVolumeFormatter(12, pass.initialVolumeBytes, 0L, false).unitSize
        return DataVolumeFormatter(2, (pass.initialVolumeBytes - pass.usedBytes).coerceAtLeast(0L), unitSize, true)
    }

    fun volumeText(pass: DataConsumptionPass, resources: Resources): String =
        pass.name ?: resources.getString(R.string.data_consumption_title_data)

    fun usageText(pass: DataConsumptionPass, resources: Resources): String = remaining(pass).formattedVolume()

    fun usageProgressText(pass: DataConsumptionPass): String = remaining(pass).formattedUnit()

    /** The remaining share of the initial volume, 0 to 1 (0 without an initial volume). */
    fun signalPercentage(pass: DataConsumptionPass): Float =
        if (pass.initialVolumeBytes > 0) {
            ((pass.initialVolumeBytes - pass.usedBytes).toFloat() / pass.initialVolumeBytes).coerceIn(0f, 1f)
        } else 0f

    fun signalDescription(pass: DataConsumptionPass, resources: Resources): String =
        resources.getString(
            R.string.data_consumption_widget_initial_volume,
            DataVolumeFormatter(2, pass.initialVolumeBytes, 0L, true).format()
        )
}
