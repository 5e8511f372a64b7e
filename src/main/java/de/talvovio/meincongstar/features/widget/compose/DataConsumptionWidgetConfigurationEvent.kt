/*
 * Defines every action the widget configuration screen can raise. The objects carry no data, while
 * the data classes carry the color slot to edit, a color as an Int, or the chosen contract.
 */
package de.talvovio.meincongstar.features.widget.compose

import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfigViewModel
import obfuscated.ContractInfo

sealed class DataConsumptionWidgetConfigurationEvent {
    object ApplyClick : DataConsumptionWidgetConfigurationEvent()
    object CancelClick : DataConsumptionWidgetConfigurationEvent()
    object ResetClick : DataConsumptionWidgetConfigurationEvent()
    object DismissClick : DataConsumptionWidgetConfigurationEvent()
    data class PickColor(val color: DataConsumptionWidgetConfigViewModel.ColorToPick) :
        DataConsumptionWidgetConfigurationEvent()

    /**
     * The color is a plain Int, and it is stored unchanged in saved state.
     */
    data class SetCurrentColorClick(val color: Int) : DataConsumptionWidgetConfigurationEvent()
    data class SelectContractClick(val contract: ContractInfo) :
        DataConsumptionWidgetConfigurationEvent()
}
