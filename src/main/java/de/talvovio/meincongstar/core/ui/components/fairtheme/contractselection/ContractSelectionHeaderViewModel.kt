package de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection

import androidx.lifecycle.ViewModel
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import obfuscated.BubbleOrPushToTop
import obfuscated.ContractSelectionHeaderUiState

/**
 * The contract header: the number ([ContractSelectionHeaderUiState.title]) and tariff
 * ([ContractSelectionHeaderUiState.label]) of the selected contract, empty while none is loaded.
 * Tapping the header opens the contract list, the postbox icon the postbox.
 */
class ContractSelectionHeaderViewModel @Inject constructor(
    private val navController: NavController,
    selectedContractRepository: SelectedContractRepository,
) : ViewModel() {

    val uiState: StateFlow<ContractSelectionHeaderUiState> =
        selectedContractRepository.selectedContractFlow.mapState { contract ->
            ContractSelectionHeaderUiState(
                title = contract?.msisdn?.format("%1\$s %2\$s").orEmpty(),
                label = contract?.product?.name.orEmpty()
            )
        }

    fun handleEvent(event: ContractSelectionHeaderEvent) {
        when (event) {
            ContractSelectionHeaderEvent.Bullet -> navController.navigate(BubbleOrPushToTop(null, "contracts"))
            ContractSelectionHeaderEvent.FriendZone -> navController.navigate(BubbleOrPushToTop(null, "postbox_list"))
        }
    }
}
