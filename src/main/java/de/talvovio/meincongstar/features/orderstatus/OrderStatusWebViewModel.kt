/*
 * Supplies the order-status screen with a web page address and a contract id. These come from
 * saved navigation arguments or, when either argument is missing, from the contract summaries.
 * Three private flows are combined into one derived UI state. nextViewAction tells the screen to
 * close when no single contract fits or the lookup fails.
 */
package de.talvovio.meincongstar.features.orderstatus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.actionWithProgressCounter
import de.talvovio.meincongstar.core.util.combineStates
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.WebScreenState

@HiltViewModel
class OrderStatusWebViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val contractSummariesRepository: ContractSummariesRepository
) : ViewModel() {
    private val webViewUrl: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Starts as true and changes only when the web view calls onUrlChange.
     */
    private val isLoading = MutableStateFlow(true)
    private val contractId = MutableStateFlow<String?>(null)
    private val progressCounter = MutableStateFlow(0)

    val nextViewAction: MutableStateFlow<NextViewAction> = MutableStateFlow(NextViewAction.None)

    /**
     * The contract id is passed on as an empty string when unset. The third value is true only
     * while a contract id is set and the page is still loading.
     */
    val uiState: DerivedStateFlow<WebScreenState> =
        combineStates(webViewUrl, isLoading, contractId) { initialUrl, isLoading, contractId ->
            WebScreenState(initialUrl, contractId ?: "", contractId != null && isLoading)
        }

    init {
        val initialWebViewUrl = savedStateHandle.get<String>("argument_web_view_url")
        val initialContractId = savedStateHandle.get<String>("argument_contract_id")
        // Both arguments must be present to skip the lookup; a URL without a contract id still
        // triggers it.
        if (initialWebViewUrl == null || initialContractId == null) {
            // Without arguments, fall back to the only ordered fixed-line contract, otherwise close the screen
            val loadContract = actionWithProgressCounter(progressCounter) {
                // The list is narrowed to fixed-line contracts in ordered state. With exactly one
                // match its id and order-status link are used. With zero or two matches, for
                // example, the screen is told to finish.
                contractSummariesRepository.getContractSummaries(0)
                    .filter { it.product.type == ProductType.FIXED && it.productState == Status.ORDERED }
                    .also {
                        if (it.size == 1) {
                            val contract = it.first()
                            this@OrderStatusWebViewModel.contractId.value =
                                checkNotNull(contract.id)
                            this@OrderStatusWebViewModel.webViewUrl.value =
                                checkNotNull(contract.links?.orderStatusWebView?.url)
                        } else {
                            nextViewAction.value = NextViewAction.Finish
                        }
                    }
            }
            // Set before the action is launched, so a failed lookup closes the screen rather than
            // leaving it without a page.
            loadContract.errorHandler = {
                nextViewAction.value = NextViewAction.Finish
            }
            loadContract.launchIn(viewModelScope, false)
        } else {
            this.webViewUrl.value = initialWebViewUrl
            this.contractId.value = initialContractId
        }
    }

    /**
     * Only the loading flag is kept; the reported URL is not stored.
     */
    fun onUrlChange(url: String?, isLoading: Boolean) {
        this.isLoading.value = isLoading
    }

    sealed class NextViewAction {
        data object Finish : NextViewAction()
        data object None : NextViewAction()
    }
}
