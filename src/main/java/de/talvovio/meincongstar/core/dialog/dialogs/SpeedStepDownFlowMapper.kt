/*
 * Boolean flow built on a DataConsumption flow. Each collect wraps the caller in a fresh
 * SpeedStepDownFlowCollector, so values are mapped lazily, once per collection.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedStepDownFlowMapper(
    private val upstream: Flow<DataConsumption>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SpeedStepDownFlowCollector(collector))
    }

}
