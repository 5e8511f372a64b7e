/*
 * Immutable state for a contract screen. It holds the current product's own UI state, one
 * visibility flag per action or item, and the progress state. A change means building a new
 * instance, for example with copy.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class ContractUiState(
    val currentProduct: CurrentProductUiState,
    val isProlongContractVisible: Boolean,
    val isTerminateContractVisible: Boolean,
    val isDevicePurchaseVisible: Boolean,
    val isInstallmentPlanVisible: Boolean,
    val isTopUpVisible: Boolean,
    val isProductChangeVisible: Boolean,
    val isOptionManagementVisible: Boolean,
    val isSimCardManagementVisible: Boolean,
    val isDataPassBookingVisible: Boolean,
    val isConnectionDataItemVisible: Boolean,
    val isBillsItemVisible: Boolean,
    val isPartnerCardItemVisible: Boolean,
    val progressState: UiState
)
