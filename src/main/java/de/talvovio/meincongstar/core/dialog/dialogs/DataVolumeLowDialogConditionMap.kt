/*
 * Maps each DataConsumption from upstream to a data-volume-low Boolean by wrapping the downstream
 * collector in DataVolumeLowDialogConditionMapCollector.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataVolumeLowDialogConditionMap(
    val upstream: Flow<DataConsumption>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(DataVolumeLowDialogConditionMapCollector(collector))
}
