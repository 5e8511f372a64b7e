/*
 * Runs a contract picker screen. Contract summaries from the repository flow into a LiveData and
 * are split into two lists of item view models: contracts that can be administered (sorted, marked
 * as selected or suggested) and contracts that cannot. Clicks and automatic rules become
 * navigation and dialog events. `subscribeToChanges` must be called before `refreshModel` has any
 * visible effect, because loaded summaries reach this class only through that collector. Choosing
 * a contract wipes contract data, stores the new id, fetches details and then calls `finish`,
 * which picks a route based on the current back stack.
 */
package de.talvovio.meincongstar.features.contractselection

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.libs.navigation.NavController
import de.talvovio.livedata.combineLatest
import de.talvovio.livedata.map
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.avatar.AvatarModel
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.core.ui.databinding.BindingAdapter
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.toLiveData
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.ClearAllStacks
import obfuscated.ClearCurrentStack
import obfuscated.ConditionalRoute
import obfuscated.ContractComparator
import obfuscated.ContractSummary
import obfuscated.DistinctMutableLiveData
import obfuscated.NavigateToPath
import obfuscated.NavigationRoute
import obfuscated.ProductInfo
import obfuscated.SingleEventLiveData
import obfuscated.NamedRoute
import de.talvovio.ja.R

/**
 * Also acts as the click listener for both item lists, so every row click goes through
 * `onItemClick`.
 */
internal class ContractSelectionViewModel @Inject constructor(
    private val resources: Resources,
    private val contractSummariesRepository: ContractSummariesRepository,
    private val selectedContractRepository: SelectedContractRepository,
    private val wipeDataModel: WipeDataModel,
    private val avatarModel: AvatarModel,
    @Date
    private val dateTimeFormatter: DateTimeFormatter,
    private val systemDataStore: SystemDataStore,
    private val navController: NavController,
    val savedStateHandle: SavedStateHandle,
) : ViewModel(), BindingAdapter.OnItemClickListener<ContractItemViewModel> {

    /**
     * Stays null until the first non-null list arrives from the repository. Both item lists map
     * null to an empty list.
     */
    private val contracts = DistinctMutableLiveData<List<ContractSummary>?>(null)

    /**
     * Read once at construction and never updated. It is null when the key is absent, and several
     * branches check for null separately from checking for empty.
     */
    private val deepLinkSuggestedContractId: String? = savedStateHandle
        .get<String>("DEEP_LINK_SUGGESTED_CONTRACT_ID")

    /**
     * Defaults to false when the key is missing.
     */
    private val autoSelectSingleActiveContract: Boolean = savedStateHandle
        .get<Boolean>("AUTO_SELECT_SINGLE_ACTIVE_CONTRACT") ?: false

    /**
     * Besides its public use, when true it stops any administrable row from showing as selected.
     */
    val closeAppOnBackNavigation: Boolean = savedStateHandle
        .get<Boolean>("CLOSE_APP_ON_BACK_NAVIGATION") ?: false

    /**
     * True only when a non-empty deep link id matches an administrable contract in the current
     * list.
     */
    val showContractSuggestionText: LiveData<Boolean> = contracts.map { contracts ->
        hasSelectedContract(contracts)
    }

    val loading = DistinctMutableLiveData<Boolean>(false)

    /**
     * Captured once at construction. The conditional route in `finish` compares the live selected
     * id against it to detect whether the selection changed while this screen was open.
     */
    val currentContractId = systemDataStore.getSelectedContractId()

    /**
     * Recomputes whenever the contracts or the stored selected id emit. For example, with stored
     * id "A" and `closeAppOnBackNavigation` false, only the row for "A" gets `isSelected` true.
     */
    val administrableContractItemViewModels: LiveData<List<ContractItemViewModel>> =
        combineLatest(
            contracts, systemDataStore.selectedContractIdFlow.toLiveData()
        ) { contracts, selectedContractId ->
            contracts ?: return@combineLatest emptyList()

            // Only administrable contracts are kept here. The comparator receives this view model,
            // so ordering can depend on its state.
            contracts
                .filter { it.canBeAdministered() }
                .sortedWith(ContractComparator(this@ContractSelectionViewModel))
                .map {
                    ContractItemViewModel(
                        resources = resources,
                        summary = it,
                        dateTimeFormatter = dateTimeFormatter,
                        isSelected = it.id == selectedContractId && !closeAppOnBackNavigation,
                        avatarModel = avatarModel,
                        isSuggested = isSuggested(it),
                        suggestionVisible = hasSelectedContract(contracts)
                    )
                }
        }

    /**
     * Rows here are never selected or suggested. `suggestionVisible` only checks that a deep link
     * id exists, whereas the administrable list requires that id to match a contract.
     */
    val otherContractItemViewModels: LiveData<List<ContractItemViewModel>> =
        contracts.map { contracts ->
            contracts ?: return@map emptyList()

            contracts.filter { !it.canBeAdministered() }
                .map {
                    ContractItemViewModel(
                        resources = resources,
                        summary = it,
                        dateTimeFormatter = dateTimeFormatter,
                        isSelected = false,
                        avatarModel = avatarModel,
                        isSuggested = false,
                        suggestionVisible = !deepLinkSuggestedContractId.isNullOrEmpty()
                    )
                }

        }

    /**
     * When no administrable rows exist, the header switches to the text for a list containing only
     * contracts that cannot be administered.
     */
    val otherContractsHeaderTextResId: LiveData<Int> = administrableContractItemViewModels.map {
        if (it.isNullOrEmpty()) {
            R.string.contracts_header_title_only_not_administrable_contracts
        } else {
            R.string.contracts_header_title_others
        }
    }

    /**
     * Shared progress flag used by both `actionWithProgress` calls. It is separate from `loading`.
     */
    val loadingState = MutableStateFlow(false)

    val dialogEvents = SingleEventLiveData<ContractSelectionEvent>()
    val navigationEvents = SingleEventLiveData<NavigationEvent>()

    /**
     * Each call launches another collector. Lists equal to the current value are skipped, so
     * re-emitting the same summaries does not repeat auto-selection or navigation.
     */
    fun subscribeToChanges() {
        viewModelScope.launch {
            contractSummariesRepository
                .contractSummaries
                .filterNotNull()
                .collect { contracts ->
                    if (contracts != this@ContractSelectionViewModel.contracts.value) {
                        // Distribute contracts
                        this@ContractSelectionViewModel.contracts.value = contracts

                        val administrableContracts = contracts.filter { it.canBeAdministered() }
                        val currentContractId = systemDataStore.getSelectedContractId()

                        // The auto-select branch takes priority over the deep link branch.
                        // `checkNotNull` throws if the single administrable contract has no id. If
                        // that branch does not apply and the deep link id equals the stored
                        // selected id, `finish` navigates without reselecting. Otherwise the
                        // fallback below runs.
                        if (autoSelectSingleActiveContract && administrableContracts.count() == 1) {
                            val newContractId = checkNotNull(administrableContracts.first().id)

                            // Compares against the contract the repository currently holds, not
                            // the stored id, to decide whether data must be reloaded.
                            if (newContractId == selectedContractRepository.selectedContractFlow.value?.id) {
                                // Selected contract is already the same, just navigate away
                                finish(newContractId)
                            } else {
                                // Different contract selected, switching
                                chooseContractAndNavigate(newContractId)
                            }

                        } else if (deepLinkSuggestedContractId != null && deepLinkSuggestedContractId == currentContractId) {
                            // This triggers navigation
                            finish(deepLinkSuggestedContractId)
                        } else {
                            // Fallback path: the list stays on screen for the user to choose from.
                            loading.value = true

                            // An empty list raises `NoContracts`. Any other list clears open
                            // dialogs.
                            dialogEvents.value =
                                if (contracts.isEmpty()) ContractSelectionEvent.NoContracts
                                else ContractSelectionEvent.HideDialogs
                        }
                    }
                }
        }
    }

    /**
     * A selected row just finishes. An administrable row is switched to. Other rows open either an
     * order status page or contract details.
     */
    override fun onItemClick(position: Int, view: View, item: ContractItemViewModel) {
        val contractSummary = item.summary
        // A null id becomes an empty string. `chooseContractAndNavigate` then finds no match and
        // does nothing.
        val contractId = contractSummary.id.orEmpty()

        if (item.isSelected) {
            finish(contractId)
        } else if (contractSummary.canBeAdministered()) {
            chooseContractAndNavigate(contractId)
        } else {
            // Only ordered fixed-product contracts go to the order status web screen. Both the URL
            // and the contract id are passed.
            if (contractSummary.productState == Status.ORDERED && contractSummary.product.type == ProductType.FIXED) {
                val orderingUrl = contractSummary.links?.orderStatus?.url

                // With a missing or blank URL, the click has no effect.
                if (orderingUrl != null && !orderingUrl.isBlank()) {
                    Bundle().apply {
                        putString("argument_web_view_url", orderingUrl)
                        // also include the contractId
                        putString("argument_contract_id", contractId)
                    }.let {
                        navigationEvents.value = NavigationEvent(
                            NavigateToPath(
                                arguments = it,
                                path = "/contracts/order_status_web_screen"
                            )
                        )
                    }
                }
            } else {
                // Every other non-administrable contract opens contract details, keyed by
                // "contract id".
                Bundle().apply {
                    putString("contract id", contractId)
                }
                    .let {
                        navigationEvents.value = NavigationEvent(
                            NavigateToPath(
                                arguments = it,
                                path = "contract_details"
                            )
                        )
                    }
            }
        }
    }

    /**
     * Stops item animators so they no longer run after the view model is gone.
     */
    protected override fun onCleared() {
        cancelAnimations()
    }

    /**
     * Only the current values of both lists are visited. Update listeners are removed before
     * cancelling, so no further frame updates reach the rows.
     */
    private fun cancelAnimations() {
        administrableContractItemViewModels.value?.forEach {
            it.selectionAnimator.removeAllUpdateListeners()
            it.selectionAnimator.cancel()
            it.suggestionAnimator.removeAllUpdateListeners()
            it.suggestionAnimator.cancel()
            it.highlightAnimator.removeAllUpdateListeners()
            it.highlightAnimator.cancel()
        }
        otherContractItemViewModels.value?.forEach {
            it.selectionAnimator.removeAllUpdateListeners()
            it.selectionAnimator.cancel()
            it.suggestionAnimator.removeAllUpdateListeners()
            it.suggestionAnimator.cancel()
            it.highlightAnimator.removeAllUpdateListeners()
            it.highlightAnimator.cancel()
        }
    }

    /**
     * Does nothing when the id is not in the current contract list. Otherwise progress is shown
     * while the steps run in order, and a failure in any step produces a `ContractSelectionError`
     * for that id.
     */
    fun chooseContractAndNavigate(contractId: String) {
        // Shared by the success and error paths. The product info argument is ignored.
        val chooseContractCallback = { error: Throwable?, _: ProductInfo? ->
            if (error == null) {
                AppLogger.log("Contract Selected: %s", contractId)
                finish(contractId)
            } else {
                dialogEvents.value = ContractSelectionEvent.ContractSelectionError(
                    contractId
                )
            }
        }

        val selectedContractSummary = contracts.value
            ?.firstOrNull { it.id == contractId }

        if (selectedContractSummary != null) {
            actionWithProgress(loadingState) {
                // Data for the previous contract is cleared before the new id is stored and its
                // details are fetched, so the two contracts' data are not mixed.
                wipeDataModel.clearContractRelatedData()
                systemDataStore.selectedContractId.value = contractId
                val contractDetails = selectedContractRepository.getContract(0)
                // Reached only if fetching succeeded. Success logs the id and navigates away
                // through `finish`.
                chooseContractCallback(null, contractDetails.product)
            }
                .also {
                    it.errorHandler = { error -> chooseContractCallback(error, null) }
                    it.launchIn(viewModelScope, true)
                }
        }
    }

    /**
     * Chooses one route from the current stack key and depth, then emits it as a single navigation
     * event.
     */
    fun finish(contractId: String) {
        val sControllState = navController.getCurrentStack()
        val sNavigationState = navController.currentStackKey
        val stackOperation: NavigationRoute = when {
            // On the "more" stack with one entry, the route depends on whether the stored id now
            // differs from the id captured at construction. It either clears this stack and opens
            // the dashboard, or clears the other stacks.
            sNavigationState == "more" && sControllState.size == 1 -> {
                ConditionalRoute(
                    ClearCurrentStack() then
                        NamedRoute("dashboard") then
                        NavigateToPath(arguments = null, path = "/dashboard"),
                    ClearAllStacks(
                        excludeCurrentStack = true,
                    )
                ) { systemDataStore.getSelectedContractId() != currentContractId }
            }

            // Any other root-level stack goes to the dashboard and clears the other stacks.
            sControllState.size == 1 -> {
                NamedRoute("dashboard") then
                    NavigateToPath(arguments = null, path = "/dashboard") then
                    ClearAllStacks(
                        excludeCurrentStack = true,
                    )
            }

            // The user picked a contract other than the one the deep link suggested, so all stacks
            // are reset to the dashboard.
            deepLinkSuggestedContractId != null && deepLinkSuggestedContractId != contractId -> {
                ClearAllStacks() then
                    NamedRoute("dashboard") then
                    NavigateToPath(arguments = null, path = "/dashboard")
            }

            else -> {
                // The default case steps back one level.
                NavigateToPath(arguments = null, path = "..")
            }
        }

        navigationEvents.value = NavigationEvent(stackOperation)
    }

    /**
     * Returns a three-state value: null when no deep link id is set, otherwise whether it matches.
     * For example, suggested "B" with an administrable contract "B" gives true, a
     * non-administrable "B" gives false, and no suggestion gives null.
     */
    private fun isSuggested(it: ContractSummary) = if (deepLinkSuggestedContractId.isNullOrEmpty()) {
        null
    } else {
        deepLinkSuggestedContractId == it.id && it.canBeAdministered()
    }

    // True if one of the contracts is the one suggested by the deep link
    private fun hasSelectedContract(contracts: List<ContractSummary>?): Boolean =
        contracts.orEmpty().any {
            // Comparing to true treats null as not suggested.
            isSuggested(it) == true
        }

    /**
     * Only starts loading. Successful results arrive through the collector in
     * `subscribeToChanges`. A failure sets `loading` and raises `LoadingContractsFailed`.
     */
    fun refreshModel() {
        actionWithProgress(loadingState) {
            contractSummariesRepository.loadContractSummaries(0)
        }
            .also {
                it.errorHandler = { _ ->
                    loading.value = true
                    dialogEvents.value = ContractSelectionEvent.LoadingContractsFailed
                }
                it.launchIn(viewModelScope, true)
            }
    }

    /**
     * Dialog states the screen reacts to.
     */
    sealed class ContractSelectionEvent {
        data object LoadingContractsFailed : ContractSelectionEvent()
        data object NoContracts : ContractSelectionEvent()
        data object HideDialogs : ContractSelectionEvent()

        data class ContractSelectionError(val contractId: String) : ContractSelectionEvent()
    }

    /**
     * Wraps a route so it can be sent through the single-event LiveData.
     */
    data class NavigationEvent(val stackOperation: NavigationRoute)
}
