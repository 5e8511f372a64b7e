/*
 * Builds the contract tab's single ContractUiState from the selected contract, customer and
 * contract-summaries flows plus a loading and error state, and turns taps into navigation events.
 * Each link URL is mapped out of its flow, and a non-null URL, often combined with
 * FeatureFlags.isEnabled(), makes the matching entry visible. loadContract drives isLoading and
 * hasLoadError, which progressState turns into a progress indicator or a retry dialog.
 * navigateToUrl publishes a NavigateToUrl event that ContractScreen consumes and then resets to
 * None.
 */
package de.talvovio.meincongstar.features.contract

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.domain.ProductCluster
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.ContractUiState
import obfuscated.CSCTrackingData
import obfuscated.CurrentProductUiState
import obfuscated.DialogButton
import obfuscated.FeatureFlags
import javax.inject.Inject

class ContractViewModel @Inject constructor(
    val selectedContractRepository: SelectedContractRepository,
    val navController: NavController,
    customerRepository: CustomerRepository,
    contractSummariesRepository: ContractSummariesRepository,
    resources: Resources
) : ViewModel() {

    /**
     * The labels are read once, when the view model is created, and are not read again while it
     * lives.
     */
    val prolongContractLabel = resources.getString(R.string.contract_tab_prolong_contract)
    val terminateContractLabel = resources.getString(R.string.contract_tab_terminate_contract)
    val devicePurchaseTitle = resources.getString(R.string.device_purchase_title)
    val installmentPlansLabel = resources.getString(R.string.contract_tab_installment_plans)
    val partnerCardLabel = resources.getString(R.string.contract_tab_book_partner_card)

    private val customerFlow = customerRepository.customerFlow()
    private val selectedContractFlow = selectedContractRepository.selectedContractFlow
    private val contractSummariesFlow = contractSummariesRepository.contractSummariesFlow

    val prolongContractUrl =
        selectedContractFlow.mapState { it?.links?.contractProlongation?.url }

    val terminateContractUrl =
        selectedContractFlow.mapState { it?.links?.contractTermination?.url }

    val devicePurchaseUrl =
        selectedContractFlow.mapState { it?.links?.devicePurchase?.url }

    /**
     * Unlike the other links, this URL comes from the customer and not from the selected contract.
     */
    val installmentPlansUrl = customerFlow.mapState { it?.links?.installmentPlans?.url }

    val partnerCardUrl =
        selectedContractFlow.mapState { it?.links?.partnerCard?.url }

    val isLoading = MutableStateFlow(false)
    val hasLoadError = MutableStateFlow(false)
    /**
     * Loading takes priority over an error. When both flags are true the state is Progress, and
     * the retry/cancel dialog appears only once isLoading is false. With both flags false the
     * state is Dismissed.
     */
    val progressState = isLoading.combineStates(hasLoadError) { isLoading, hasError ->
        when {
            isLoading -> UiState.Progress<ContractAction>()
            hasError -> UiState.Error(
                confirmButton = DialogButton(event = ContractAction.RetryLoadContract),
                cancelButton = DialogButton(event = ContractAction.CancelLoadContract),
            )
            else -> UiState.Dismissed
        }
    }

    /**
     * A StateFlow keeps only its latest value and skips an update equal to the current one. The
     * screen therefore resets this flow to None, so that the same NavigateToUrl can be emitted
     * again.
     */
    val navigationEvent = MutableStateFlow<ContractEvent>(ContractEvent.None)

    val uiState = combineStates(
        selectedContractFlow,
        contractSummariesFlow,
        terminateContractUrl,
        prolongContractUrl,
        devicePurchaseUrl,
        installmentPlansUrl,
        partnerCardUrl,
        progressState
    ) { contract, _, terminateContractUrl, prolongContractUrl, devicePurchaseUrl, installmentPlansUrl, partnerCardUrl, progressState ->
        val contingentInfo = contract?.contingentInfos.orEmpty()
        // With no contract, the product type falls back to UNKNOWN and the cluster to MOBILE. In
        // that case the SIM card, product change and option management entries stay visible, while
        // top-up is hidden.
        val productType = contract?.product?.productType ?: ProductType.UNKNOWN
        val productCluster = contract?.product?.productCluster ?: ProductCluster.MOBILE
        val isMobile = productCluster == ProductCluster.MOBILE

        ContractUiState(
            currentProduct = CurrentProductUiState(
                contract?.partnerCard ?: false,
                contingentInfo,
                null,
                contract?.recurringPrice
            ),
            isProlongContractVisible = prolongContractUrl != null && FeatureFlags.isEnabled(),
            isTerminateContractVisible = terminateContractUrl != null,
            isDevicePurchaseVisible = devicePurchaseUrl != null && FeatureFlags.isEnabled(),
            isInstallmentPlanVisible = installmentPlansUrl != null && FeatureFlags.isEnabled(),
            isTopUpVisible = productType == ProductType.PRE_PAID,
            isSimCardManagementVisible = isMobile,
            isProductChangeVisible = isMobile,
            isOptionManagementVisible = isMobile,
            isDataPassBookingVisible = isMobile && FeatureFlags.isEnabled(),
            isConnectionDataItemVisible = contract?.connectionDataConfig != null,
            isBillsItemVisible = FeatureFlags.isEnabled(),
            isPartnerCardItemVisible = partnerCardUrl != null && FeatureFlags.isEnabled(),
            progressState = progressState
        )
    }

    /**
     * The error flag is cleared first, so a retry closes the error dialog before the new attempt
     * starts.
     */
    fun loadContract() {
        hasLoadError.value = false
        val progress = actionWithProgress(isLoading) {
            selectedContractRepository.getContract(maxAgeSeconds = 3600)
        }
        // A failed load sets hasLoadError, and progressState shows it as the dialog whose buttons
        // send RetryLoadContract or CancelLoadContract.
        progress.errorHandler = { hasLoadError.value = true }
        progress.launchIn(viewModelScope, true)
    }

    fun navigateToUrl(url: String?, title: String, external: Boolean) {
        // A missing URL is logged along with its title, and no event is emitted.
        if (url == null) {
            AppLogger.logException(IllegalStateException("Required value 'url' was null. Title of url: '$title'"))
            return
        }

        // Here only external links set the waiting flag. ContractScreen also sets it for every
        // event it handles.
        if (external) {
            selectedContractRepository.webLoginState.waitingForWebLogin.value = true
        }

        // The URL is both the target and the only tracking entry. For example, navigateToUrl(url,
        // terminateContractLabel, true) produces CSCTrackingData(listOf(url),
        // terminateContractLabel).
        navigationEvent.value =
            ContractEvent.NavigateToUrl(url, CSCTrackingData(listOf(url), title))
    }

    /**
     * None is the idle value. ContractScreen ignores it and writes it back after handling an
     * event.
     */
    sealed class ContractEvent {
        data object None : ContractEvent()
        data class NavigateToUrl(val url: String, val cscTrackingData: CSCTrackingData) :
            ContractEvent()
    }
}
