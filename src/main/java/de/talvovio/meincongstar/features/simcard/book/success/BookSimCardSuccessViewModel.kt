/*
 * Holds the success screen's navigation request and the selected contract's device purchase link;
 * the UI writes actions into nextAction for the screen to consume and reset.
 */
package de.talvovio.meincongstar.features.simcard.book.success

import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.BaseViewModel
import javax.inject.Inject

class BookSimCardSuccessViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
) : BaseViewModel() {

    // Input
    val nextAction = MutableStateFlow<NextAction>(NextAction.Idle)

    // State
    val devicePurchaseUrl = selectedContractRepository.selectedContractFlow.mapState {
        // Null when there is no selected contract, no links or no device purchase link.
        it?.links?.devicePurchase
    }

    // Sealed class
    sealed class NextAction {
        object OpenOverview : NextAction()
        object Idle : NextAction()
        data class OpenDevicePurchaseUrl(
            val url: String,
        ) : NextAction()
    }

}
