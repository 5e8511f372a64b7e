package de.talvovio.meincongstar.features.dashboard

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.dialog.DialogComposer
import de.talvovio.meincongstar.core.dialog.DialogName
import de.talvovio.meincongstar.core.dialog.DialogRepository
import de.talvovio.meincongstar.core.dialog.dialogs.AppUpdateDialog
import de.talvovio.meincongstar.core.dialog.dialogs.MarketingPushPermissionDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PlayStoreRatingDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PrepaidBalanceLowDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PushOptInDialog
import de.talvovio.meincongstar.core.dialog.dialogs.RootDetectionDialog
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.winback.WinBackRepository
import de.talvovio.meincongstar.features.dashboard.DashboardScreen.DashboardUiEvent
import de.talvovio.meincongstar.features.dashboard.DashboardScreen.DashboardUiState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.BubbleOrPushToTop
import obfuscated.DashboardStateHolder
import obfuscated.DependencyInjector
import obfuscated.FeatureFlags

/**
 * The dashboard's state: the win-back offer (icon in the header), the pull-to-refresh state, the
 * contract list behind the contract header, the next dashboard prompt ([dialog]) and where to go
 * next ([nextAction]). Refresh requests are passed on to the dashboard components through
 * [refreshEvents].
 */
class DashboardViewModel @Inject constructor(
    private val navController: NavController,
    private val systemDataStore: SystemDataStore,
    private val contractSummariesRepository: ContractSummariesRepository,
    private val winBackRepository: WinBackRepository,
    private val dialogComposer: DialogComposer,
    private val dialogRepository: DialogRepository,
) : ViewModel() {

    sealed class NextAction {
        data object Idle : NextAction()
        data object OpenTopUp : NextAction()
        data object OpenContracts : NextAction()
    }

    /** The build's feature switch; when off, the dashboard hands over to the contract list. */
    val featureToggle = FeatureFlags

    val nextAction = MutableLiveData<NextAction>(NextAction.Idle)

    /** The prompt to show next on the dashboard, null when none is due. */
    val dialog = MutableLiveData<DashboardStateHolder?>(null)

    /** The running search for a due prompt; cancelled when the dashboard is left. */
    var showDialogJob: Job? = null

    private val isRefreshing = MutableStateFlow(false)

    private val refreshRequests = MutableSharedFlow<DashboardUiEvent.Refresh>(extraBufferCapacity = 1)

    /** Each refresh of the dashboard, for the components that reload their data with it. */
    val refreshEvents: SharedFlow<DashboardUiEvent.Refresh> = refreshRequests

    private val offerNewContract = MutableStateFlow(winBackRepository.state.value?.showOfferNewContract == true)

    /** True while the selected contract is offered a new contract (win-back). */
    val showOfferNewContract: StateFlow<Boolean> = offerNewContract

    val uiState: Flow<DashboardUiState> = combine(winBackRepository.state, isRefreshing) { winBack, refreshing ->
        DashboardUiState(
            imageResource = if (winBack?.showOfferNewContract == true) R.drawable.ic_win_back_new_message else null,
            isRefreshing = refreshing
        )
    }

    fun handleDashboardUiEvent(event: DashboardUiEvent) {
        when (event) {
            is DashboardUiEvent.Refresh -> refresh(event)
            DashboardUiEvent.WinbackIconClicked -> navController.navigate(BubbleOrPushToTop(winBackRepository.state.value?.let {
                // The loaded win-back info, under the keys WinBackFragment reads.
                bundleOf("extra msisdn" to it.formattedMsisdn, "extra end date requested" to it.endDate,
                    "extra hotline number" to it.showOfferNewContractHotline)
            }, "winback"))
        }
    }

    private fun refresh(event: DashboardUiEvent.Refresh) {
        viewModelScope.launch {
            isRefreshing.value = event.showPullRefreshIndicator
            refreshRequests.tryEmit(event)
            try {
                contractSummariesRepository.getContractSummaries(forceRefresh = event.invalidateCache)
                loadWinBack(event.invalidateCache)
            } catch (e: Exception) {
                AppLogger.log("Dashboard refresh failed: $e")
            } finally {
                isRefreshing.value = false
            }
        }
    }

    private suspend fun loadWinBack(invalidateCache: Boolean) {
        val info = winBackRepository.getWinBack(
            cacheControl = if (invalidateCache) "no-cache" else "max-age=${ContractSummariesRepository.DEFAULT_MAX_AGE_SECONDS}"
        )
        offerNewContract.value = info.showOfferNewContract
    }

    /** Reloads the win-back info of the selected contract, which decides the new-contract offer. */
    fun checkOfferNewContract() {
        viewModelScope.launch {
            try {
                loadWinBack(false)
            } catch (e: Exception) {
                AppLogger.log("Win-back info not loaded: $e")
            }
        }
    }

    /**
     * Loads the customer's contracts for the contract header. When the selected contract is no
     * longer among them, the contract list is opened.
     */
    fun loadContracts() {
        viewModelScope.launch {
            try {
                val contracts = contractSummariesRepository.getContractSummaries(forceRefresh = false)
                val selectedId = systemDataStore.getSelectedContractId()
                if (contracts.none { it.id == selectedId }) {
                    nextAction.value = NextAction.OpenContracts
                }
            } catch (e: Exception) {
                AppLogger.log("Contracts not loaded: $e")
            }
        }
    }

    /**
     * Looks for the first dashboard prompt whose condition holds (conditions read through
     * [injector]) and hands it to the screen through [dialog]; the prompt is then marked shown,
     * which starts its cool-down.
     */
    fun showDialogIfRequired(injector: DependencyInjector) {
        showDialogJob?.cancel()
        showDialogJob = viewModelScope.launch {
            val name = dialogComposer.getNextDialog(injector).firstOrNull() ?: return@launch
            dialogRepository.markDialogAsShown(name)
            dialog.value = holderFor(name)
        }
    }

    private fun holderFor(name: DialogName): DashboardStateHolder = when (name) {
        DialogName.ROOT_DETECTION -> RootDetectionDialog()
        DialogName.AIRSHIP_APP_UPDATE -> AppUpdateDialog()
        DialogName.PUSH_OPT_IN -> PushOptInDialog()
        DialogName.MARKETING_PUSH_PERMISSION -> MarketingPushPermissionDialog()
        DialogName.PREPAID_BALANCE_LOW -> PrepaidBalanceLowDialog()
        DialogName.PLAY_STORE_RATING -> PlayStoreRatingDialog()
    }
}
