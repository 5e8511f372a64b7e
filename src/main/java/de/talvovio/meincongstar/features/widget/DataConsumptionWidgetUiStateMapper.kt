/*
 * Combines the selected contract, all contracts, an optional error and three colors into one
 * DataConsumptionUiState, as a six-argument function object. A null error becomes
 * UiState.Dismissed and a null contract list becomes an empty list; the returned state itself is
 * never null.
 */
package de.talvovio.meincongstar.features.widget

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.ContractInfo
import obfuscated.DataConsumptionUiState

internal object DataConsumptionWidgetUiStateMapper : Function6<ContractInfo?, List<ContractInfo>?, UiState.Error<*>?, Int, Int, Int, DataConsumptionUiState?> {

    override fun invoke(
        contractInfo: ContractInfo?,
        allContractInfos: List<ContractInfo>?,
        errorUiState: UiState.Error<*>?,
        textColor: Int,
        backgroundColor: Int,
        usedVolumeColor: Int,
    ) = DataConsumptionUiState(
        error = errorUiState ?: UiState.Dismissed,
        textColor = textColor,
        backgroundColor = backgroundColor,
        usedVolumeColor = usedVolumeColor,
        contractInfos = allContractInfos ?: listOf(),
        selectedContractInfo = contractInfo,
    )
}
