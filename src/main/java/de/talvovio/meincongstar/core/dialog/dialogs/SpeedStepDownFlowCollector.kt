/*
 * Maps each DataConsumption to a Boolean and passes it to the wrapped collector, so one input
 * gives one output.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import kotlinx.coroutines.flow.FlowCollector

class SpeedStepDownFlowCollector(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<DataConsumption> {
    override suspend fun emit(value: DataConsumption) {
        // Only a single pass that is a speed step-down gives true. Null passes, no passes or
        // several passes all give false.
        val speedStepDownIsExpected = value.passes?.size == 1 &&
                value.passes?.singleOrNull()?.isSpeedStepDown == true
        upstream.emit(speedStepDownIsExpected)
    }
}
