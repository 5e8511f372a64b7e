/*
 * Computes the low-data-volume flag for every incoming DataConsumption and forwards it downstream.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.PassFormatter

class DataVolumeLowDialogConditionMapCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<DataConsumption> {
    override suspend fun emit(value: DataConsumption) {
        return downstream.emit(
            if (value.passes?.size == 1) value.passes?.firstOrNull().let {
                // The result is true only when there is exactly one pass, more than 90% of it is
                // used, and at least one day remains. Null or multiple passes give false.
                it != null && PassFormatter.usedFraction(it) * 100 > 90.0 && it.remainingDays >= 1L
            }
            else false
        )
    }
}
