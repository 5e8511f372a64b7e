/*
 * Loads the selected contract and its SIM cards and keeps them in separate state flows, which
 * uiState combines for the screen. initialize clears any error, then runs the load under
 * actionWithProgress tied to the loading flow. A failure is logged and stored as an error whose
 * dialog buttons send OnRetry or FriendZone. scrollPosition and isMultisimHintShown are public so
 * the view can write them; they are paired first and then joined with the other four flows.
 */
package de.talvovio.meincongstar.features.simcard.overviewlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.simcard.shared.SimCardModel
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.DialogButton
import javax.inject.Inject
import obfuscated.ScrollPosition
import obfuscated.SimCard
import obfuscated.SimItem

/**
 * The SIM cards of the selected contract (route `sim_card_overview_list` under `contract`): loads
 * them, adds the booking tile when the contract may get another card, and tells the screen where
 * to go through [navigation].
 */
class SimCardListViewModel @Inject constructor(
    private val simCardModel: SimCardModel,
    private val selectedContractRepository: SelectedContractRepository,
) : ViewModel() {

    /**
     * Posted to navigation; the screen acts on each value once and then resets navigation to null.
     */
    sealed class Navigation {
        object Back : Navigation()
        data class ToBooking(val parentAddress: String, val parentContractId: String?) : Navigation()
        data class ToDetails(val simCard: SimCard, val parentAddress: String) : Navigation()
    }

    /** The path of this overview, below which booking and managing a card are opened. */
    val parentAddress = "/contract/sim_card_overview_list"

    /**
     * Read again at each access, so it follows the currently selected contract; null when none is
     * selected.
     */
    val parentContractId: String?
        get() = selectedContractRepository.selectedContractFlow.value?.contractId

    val navigation = MutableLiveData<Navigation>()

    val isMultisimHintShown = MutableStateFlow(false)
    val scrollPosition = MutableStateFlow(ScrollPosition())

    private val items = MutableStateFlow<List<SimItem>>(emptyList())
    private val contractName = MutableStateFlow("")
    private val loading = MutableStateFlow(false)
    /**
     * A non-null value outranks loading when uiState is built.
     */
    private val errorState = MutableStateFlow<UiState.Error<SimCardListEvent>?>(null)

    val uiState = combineStates(
        items,
        contractName,
        loading,
        errorState,
        combineStates(scrollPosition, isMultisimHintShown) { position, hint -> position to hint },
    ) { items, contractName, loading, error, (position, hint) ->
        SimCardListUiState(
            throwable = when {
                // For example, an error together with loading true still yields the error dialog;
                // no error and no loading yields Dismissed.
                error != null -> error
                loading -> UiState.Progress<SimCardListEvent>()
                else -> UiState.Dismissed
            },
            items = items,
            contractName = contractName,
            scrollPosition = position,
            isMultisimHintShown = hint,
        )
    }

    /**
     * Called on each resume and on retry, so every call reloads everything.
     */
    fun initialize() {
        // Cleared before loading so uiState falls back to Progress instead of keeping the old
        // dialog.
        errorState.value = null
        actionWithProgress(loading) {
            val contract = selectedContractRepository.getContract(3600)
            val simCards = simCardModel.getSimCards()
            // A missing product name becomes an empty headline name.
            contractName.value = contract.product.name ?: ""
            // A missing flag counts as not allowed.
            val canAddSimCard = contract.addSimCardAllowed ?: false
            // The booking tile always comes last. For example, two cards with adding allowed give
            // three items and a two-column grid.
            items.value = if (canAddSimCard) simCards + SimCardPlaceholder else simCards
            // The hint explains the booking tile, so it is shown together with it.
            isMultisimHintShown.value = canAddSimCard
        }.apply {
            // Runs instead of the success path when loading throws.
            errorHandler = {
            AppLogger.error(it, "Error loading the sim cards")
            errorState.value = UiState.Error(
                confirmButton = DialogButton(event = SimCardListEvent.OnRetry),
                cancelButton = DialogButton(event = SimCardListEvent.FriendZone),
            )
            }
        }.launchIn(viewModelScope, false)
    }
}
