package obfuscated

import android.content.res.Resources
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionPass

/** Texts and figures of a data pass as the widgets show them. */
object PassFormatter {

    /** The pass name ("" when the backend sent none). */
    fun formatName(pass: DataConsumptionPass, resources: Resources): String = pass.name.orEmpty()

    /** The date until which the pass runs. */
    fun formatEndDate(pass: DataConsumptionPass, resources: Resources): String = pass.formattedExpiryDate

    /** The date on which the volume is renewed, the end of the current pass period. */
    fun formatResetDate(pass: DataConsumptionPass): String? = pass.formattedExpiryDate.takeIf { it.isNotBlank() }

    /** The used share of the initial volume, from 0 to 1 (0 when the pass has no volume). */
    fun usedFraction(pass: DataConsumptionPass): Double =
        if (pass.initialVolumeBytes <= 0) 0.0
        else (pass.usedBytes.toDouble() / pass.initialVolumeBytes).coerceIn(0.0, 1.0)
}
