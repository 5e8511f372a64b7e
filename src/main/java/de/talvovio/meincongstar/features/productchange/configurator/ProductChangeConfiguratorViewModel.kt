/*
 * Runs the screen that configures a product change, turning a chosen product and its bookable
 * options into one UI state with a price summary. Navigation arguments name the product. Init
 * starts a fetch that may load bank details first, then the product detail, then applies
 * preselected and passed-in options. Selected option ids are kept in two saved-state sets, one for
 * flex detail and one for long-term, and the set in use is chosen by the current detail's flex
 * flag. Every input is a StateFlow that is combined into the public state.
 */
package de.talvovio.meincongstar.features.productchange.configurator

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.bankaccount.BankAccountRepository
import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.network.retrofit.NotAuthenticatedException
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.productchange.data.ProductChangeRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.DialogButton
import obfuscated.PriceSummary
import obfuscated.ProductChangeConfiguratorUiState
import obfuscated.ProductChangeDetailData
import obfuscated.ProductDataState

/**
 * Reads navigation arguments once at construction. A missing productId makes init navigate up
 * instead of fetching.
 */
class ProductChangeConfiguratorViewModel @Inject constructor(
    private val productChangeRepository: ProductChangeRepository,
    private val bankAccountModel: BankAccountRepository,
    savedStateHandle: SavedStateHandle,
    navController: NavController,
    downloadAndShowFileModel: DownloadAndShowFileModel,
    resources: Resources,
    tracking: Tracking,
) :
    ViewModel() {

    private val productId: String? = savedStateHandle["productId"]
    private val partnerProductId: String? = savedStateHandle["partnerProductId"]
    private val optionIds: ArrayList<String>? = savedStateHandle["optionIds"]

    private val errorDialog = MutableStateFlow<UiState.Error?>(null)
    private val productDetail = productChangeRepository.detailState
    private val contractDetail = productChangeRepository.selectionState
    private val currentContract = contractDetail.mapState { it?.currentContract }
    /**
     * Flattens every option group into one list, so the list is null until product detail is
     * present.
     */
    private val options = productDetail.mapState { d ->
        d?.optionGroups?.flatMap { g -> g.availableOptions }
    }

    /**
     * Flex and long-term selections are kept under separate saved-state keys, so switching the
     * detail's flex flag shows the other set and does not clear either one.
     */
    private val longTermOptionIds =
        savedStateHandle.createMutableStateFlow("longTermProductOptionIds", emptySet<String>())
    private val flexOptionIds =
        savedStateHandle.createMutableStateFlow("flexProductOptionIds", emptySet<String>())

    private val selectedOptionIds = combineStates(productDetail, flexOptionIds, longTermOptionIds) { detail, flexIds, longTermIds ->
        if (detail?.flex == true) flexIds else longTermIds
    }

    /**
     * Keeps the options' list order, not the order in which ids were selected. An id with no
     * matching option is dropped.
     */
    private val selectedOptions = combineStates(options, selectedOptionIds) { options, ids ->
        options?.filterTo(ArrayList()) { ids.contains(it.id) }
    }

    private val isFetching = MutableStateFlow(false)
    private val isSubmitting = MutableStateFlow(false)
    private val scrollPosition = MutableStateFlow(0)

    sealed class ConfiguratorState {
        data object None : ConfiguratorState()
    }

    private val configuratorState = MutableStateFlow<ConfiguratorState>(ConfiguratorState.None)

    /**
     * Writes to whichever set selectedOptionIds currently reads, judged by the same flex flag, so
     * reads and writes stay on the same set.
     */
    private fun setSelectedOptionIds(ids: LinkedHashSet<String>) {
        if (productDetail.value?.flex == true) {
            flexOptionIds.postValue(ids)
        } else {
            longTermOptionIds.postValue(ids)
        }
    }

    /**
     * Rebuilds the whole UI state whenever any of the seven flows changes.
     */
    val state = combineStates(
        isFetching,
        errorDialog,
        isSubmitting,
        productDetail,
        selectedOptions,
        scrollPosition,
        currentContract,
    ) { isFetching, errorDialog, isSubmitting, detail, selectedOptions, scrollPosition, contract ->

        val uiState =
            errorDialog ?: if (isFetching) {
                UiState.Content
            } else if (isSubmitting) {
                UiState.Progress(true)
            } else if (detail != null) {
                UiState.Dismissed
            } else {
                UiState.Hidden
            }

        ProductChangeConfiguratorUiState(
            uiState = uiState,
            productData = detail?.let {
                // The price is the selected options' recurring amounts plus the product's own
                // amount, with a missing base price counted as 0. For example, 2.50 + 10.00 + 5.00
                // gives 17.5, which is formatted with German locale as "17,50". Splitting on the
                // comma then gives "17" and "50".
                val price = (selectedOptions ?: emptyList())
                    .sumOf { it.recurringPrice.amount } + (it.recurringPrice?.amount ?: 0.0)
                val priceText = String.format(Locale.GERMAN, "%.2f", price).split(",")[0]
                val cents = String.format(Locale.GERMAN, "%.2f", price).split(",")[1]
                val suffix = detail.recurringPrice?.suffix ?: ""
                ProductDataState(
                    detail,
                    selectedOptions?.map { it.id }.orEmpty(),
                    PriceSummary(priceText, cents, suffix),
                    isFlexContract = contract?.isFlex == true,
                    isAllowedFlex = (it.flex && it.flexProduct != null) || !it.flex,
                )
            },
            scrollPosition = scrollPosition,
        )
    }

    init {
        if (productId == null) {
            navController.navigateUp()
        } else {
            fetchProductDetailInfo(isDeepLink = false)
        }
    }

    /**
     * All work runs inside actionWithProgress, so isFetching is set for the fetch's duration and
     * failures go to the errorHandler set below.
     */
    private fun fetchProductDetailInfo(isDeepLink: Boolean) {
        actionWithProgress(isFetching) {
            coroutineScope {
                // Clears an earlier error so that a retry hides the old dialog while it runs.
                errorDialog.value = null

                val contract =
                    currentContract.value ?: throw IllegalArgumentException("Contract not found")

                // Bank details are requested only when a prepaid contract changes to a product
                // listed among the postpaid products. In every other case bankAccount stays null.
                val bankAccountJob = if (contract.type == ProductType.PRE_PAID) {
                    val product = contractDetail.value?.postpaidProducts?.find { it.id == productId }
                    if (product != null) {
                        async { bankAccountModel.getPaymentInformation().bankAccount }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Awaited before the detail request starts, because that request takes the bank
                // account as an argument, so the two calls run one after the other.
                val bankAccount = bankAccountJob?.await()

                val productChangeDetailDataJob = async {
                    productChangeRepository.fetchProductDetail(
                        productId,
                        partnerProductId,
                        optionIds,
                        isDeepLink,
                        isFlex = contract.isFlex,
                        bankAccount = bankAccount,
                    )
                }

                val productDetail = productChangeDetailDataJob.await()

                // Each option marked preSelected, and each option whose id was passed in
                // optionIds, goes through toggleOption. In a group with maxSelectCount 1, a later
                // option replaces an earlier one.
                options.value?.map { option ->
                    // pre select
                    if (option.preSelected) {
                        toggleOption(option)
                    }

                    optionIds?.map { id ->
                        // select the options passed in as optionIds
                        if (option.id == id) {
                            toggleOption(option)
                        }
                    }
                }

                this@ProductChangeConfiguratorViewModel.productDetail.value = productDetail
            }
        }.apply {
            // Every failure is logged. Only failures other than NotAuthenticatedException raise
            // the dialog, whose buttons send retry or cancel events.
            errorHandler = {
                AppLogger.logError(it, "Error while starting product change")
                if (it is NotAuthenticatedException) {
                    // no error dialog for authentication errors
                } else {
                    errorDialog.value = UiState.Error(
                        messageId = R.string.error_dialog_message,
                        confirmButton = DialogButton(
                            event = ConfiguratorEvent.OnLoadRetryClick
                        ),
                        cancelButton = DialogButton(
                            event = ConfiguratorEvent.OnLoadCancelClick
                        )
                    )
                }
            }
        }.launch(viewModelScope)
    }

    companion object {
        /**
         * Adds the option's id to a copy of the current selection, so the StateFlow's own set is
         * never changed in place. It never removes the option itself.
         */
        private fun ProductChangeConfiguratorViewModel.toggleOption(
            option: ProductChangeDetailData.OptionGroup.BookableOption,
        ) {
            val selectedOptionIdsCopy = LinkedHashSet(selectedOptionIds.value)
            selectedOptionIdsCopy.add(option.id)

            // In a single-choice group the group's other ids are removed. For example, if the
            // group holds A, B and C, A is selected, and B is toggled, the selection becomes just
            // B.
            productDetail.value?.optionGroups?.firstOrNull { it.id == option.groupId }
                ?.let { group ->
                    if (group.maxSelectCount == 1) {
                        // remove all not selected options in this group
                        selectedOptionIdsCopy.removeAll(
                            group.availableOptions.map { it.id } - option.id
                        )
                    }
                }

            // The write goes to the flex or long-term set chosen by the detail's flex flag at the
            // moment of the call.
            setSelectedOptionIds(selectedOptionIdsCopy)
        }
    }

}
