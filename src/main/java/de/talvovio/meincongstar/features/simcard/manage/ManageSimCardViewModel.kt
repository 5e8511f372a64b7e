/*
 * Supplies the manage-SIM-card screen with its card, label and UI state, all derived from
 * navigation arguments held in SavedStateHandle, plus a nextAction flow that the screen observes
 * and resets after acting on it. The repositories, token generator and resources are only exposed
 * here for use elsewhere.
 */
package de.talvovio.meincongstar.features.simcard.manage

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.ManageSimCardUiState
import obfuscated.SimCard
import obfuscated.BaseViewModel
import javax.inject.Inject

class ManageSimCardViewModel @Inject constructor(
    contractSummaryRepository: ContractSummariesRepository,
    selectedContractRepository: SelectedContractRepository,
    webTokenGenerator: WebTokenGenerator,
    resources: Resources,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val contractSummaries = contractSummaryRepository
    val selectedContract = selectedContractRepository
    val webTokenGenerator = webTokenGenerator
    val resources = resources

    /**
     * Both arguments default to null when the key was never set, so everything derived from them
     * must handle a missing card.
     */
    val simCardArgument =
        savedStateHandle.getStateFlow<SimCard?>(
            "argument manage sim card sim card",
            null
        )
    val productNameArgument =
        savedStateHandle.getStateFlow<String?>(
            "argument manage sim card product name",
            null
        )

    val simCardLabel =
        simCardArgument.mapState {
            it?.label ?: "Kartentyp unbekannt"
        }

    /**
     * A present card shows the content as Dismissed; a missing one gives Hidden with simCard null.
     */
    val uiState =
        simCardArgument.mapState {
            ManageSimCardUiState(
                state = if (it != null) {
                    UiState.Dismissed
                } else {
                    UiState.Hidden
                },
                simCard = it
            )
        }

    /**
     * Starts as NoAction; ManageSimCardScreen navigates on ConfirmMultiSimTermination and then
     * writes NoAction back.
     */
    val nextAction = MutableStateFlow<NextViewAction>(NextViewAction.NoAction)

    sealed class NextViewAction {
        object NoAction : NextViewAction()
        data class ConfirmMultiSimTermination(val simCard: SimCard, val productName: String?) :
            NextViewAction()
    }
}
