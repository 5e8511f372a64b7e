package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * The widget configuration screen: the three colours of the widget being configured, the
 * customer's contracts and the one the widget shows; [error] is the dialog state (Dismissed when
 * none is shown), also the [state] the screen's progress layout follows.
 */
data class DataConsumptionUiState(
    val error: UiState,
    val textColor: Int,
    val backgroundColor: Int,
    val usedVolumeColor: Int,
    val contractInfos: List<ContractInfo>,
    val selectedContractInfo: ContractInfo?,
) {
    val state: UiState get() = error
}
