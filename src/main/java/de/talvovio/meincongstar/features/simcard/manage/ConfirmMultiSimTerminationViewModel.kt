/*
 * Holds the state for confirming termination of one SIM card: the card and product name come from
 * navigation arguments, TerminateSimCardAction reads them and the tag and sets isTerminated, and
 * TerminateSimCardErrorHandler fills errorState, which uiState folds together with isLoading into
 * one dialog state.
 */
package de.talvovio.meincongstar.features.simcard.manage

import androidx.lifecycle.SavedStateHandle
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.simcard.shared.SimCardModel
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.SimCard
import obfuscated.UiStateHolder
import obfuscated.BaseViewModel
import javax.inject.Inject

class ConfirmMultiSimTerminationViewModel @Inject constructor(
    val simCardModel: SimCardModel,
    savedStateHandle: SavedStateHandle,
    val tracking: Tracking
) :
    BaseViewModel() {

    /**
     * The !! throws when the key is absent, so this key must match the one ManageSimCardScreen
     * puts into the Bundle.
     */
    val simCard: SimCard =
        savedStateHandle["argument confirm multisim termination sim card"]!!

    val productName: String? =
        savedStateHandle["argument confirm multisim termination product name"]

    val isLoading = MutableStateFlow(false)
    val errorState = MutableStateFlow<UiState.Error<*>?>(null)

    /**
     * Random per view model instance and passed as the correlation id of the delete call.
     */
    val tag = UUID.randomUUID().toString()

    val isTerminated = MutableStateFlow(false)

    val uiState = combineStates(
        isLoading,
        errorState,
    ) { isLoading, error ->
        UiStateHolder(
            uiState = when {
                // Loading wins over an error: with isLoading true and errorState set, Progress is
                // shown.
                isLoading -> UiState.Progress<Nothing>()
                error != null -> error
                else -> UiState.Dismissed
            }
        )
    }

}
