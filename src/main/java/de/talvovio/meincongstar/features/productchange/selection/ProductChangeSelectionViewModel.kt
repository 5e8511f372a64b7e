/*
 * Builds the product-change selection screen state from the repository's selection data, splitting
 * products into postpaid and prepaid lists and optionally narrowing each list to its highlighted
 * products. The chosen tab sets productType, which picks the current products. allPages puts at
 * most one highlighted tile in front of all filtered products, and shownPages keeps that tile plus
 * the pages of current products. Tab, product type, filter flags and per-type page indexes are
 * kept in the SavedStateHandle, and the init observers tie them together.
 */
package de.talvovio.meincongstar.features.productchange.selection

import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.observeValues
import de.talvovio.meincongstar.features.productchange.data.ProductChangeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.Clock
import obfuscated.CurrentProductUiState
import obfuscated.FeatureFlags
import obfuscated.ProductChangeSelectionData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

class ProductChangeSelectionViewModel @Inject constructor(
    clock: Clock,
    productChangeRepository: ProductChangeRepository,
    savedStateHandle: SavedStateHandle,
    tracking: Tracking,
    navController: NavController,
) : ViewModel() {

    sealed class Selection {
        data object None : Selection()
    }

    private val selection = MutableStateFlow<Selection>(Selection.None)

    /**
     * Starts from the saved "selectedProductIndex" but is a plain flow afterwards; the observer in
     * init writes each new value back to the saved state.
     */
    val selectedIndex = MutableStateFlow(savedStateHandle.createMutableStateFlow("selectedProductIndex", 0).value)
    private val productType: MutableDelegateStateFlow<ProductType?> =
        savedStateHandle.createMutableStateFlow("productType", null)

    private val filterPrepaidProducts: MutableDelegateStateFlow<Boolean> =
        savedStateHandle.createMutableStateFlow("filterPrepaidProducts", true)
    private val filterPostpaidProducts: MutableDelegateStateFlow<Boolean> =
        savedStateHandle.createMutableStateFlow("filterPostpaidProducts", true)

    /**
     * Remembers the last page index per product type so a tab switch can restore it; the
     * selectedIndex observer fills these.
     */
    private val selectedPostpaidIndex =
        savedStateHandle.createMutableStateFlow("selectedPostpaidProductIndex", 0)
    private val selectedPrepaidIndex =
        savedStateHandle.createMutableStateFlow("selectedPrepaidProductIndex", 0)

    private val _data = productChangeRepository.selectionState

    private val prepaidEnabled = FeatureFlags.isPrepaidEnabled()
    /**
     * Taken once from the repository's value when the view model is created; null data gives empty
     * lists.
     */
    private val postpaidProducts = _data.value?.postpaidProducts ?: emptyList()
    private val hasPostpaidProducts = postpaidProducts.isNotEmpty()
    private val prepaidProducts = _data.value?.prepaidProducts ?: emptyList()
    private val hasPrepaidProducts = prepaidProducts.isNotEmpty()

    /**
     * Defaults to the prepaid tab (1) when prepaid products exist, else postpaid (0), matching the
     * order of the tabs list in uiState.
     */
    private val tabSelection = savedStateHandle.createMutableStateFlow(
        "tabSelection",
        if (hasPrepaidProducts) {
            1
        } else {
            0
        }
    )
    /**
     * Recomputed on each filter flag change; filterProducts decides whether only highlighted
     * products remain.
     */
    private val filteredPrepaid = filterPrepaidProducts.mapState {
        filterProducts(prepaidProducts, it)
    }
    private val filteredPostpaid = filterPostpaidProducts.mapState {
        filterProducts(postpaidProducts, it)
    }

    private val currentProducts = combineStates(
        productType,
        filteredPostpaid,
        filteredPrepaid
    ) { type, postpaid, prepaid ->
        when (type) {
            ProductType.PRE_PAID -> prepaid
            ProductType.POST_PAID -> postpaid
            else -> postpaidProducts + prepaidProducts
        }
    }

    /**
     * True only when prepaid products exist, the prepaid filter is on, one of them is highlighted,
     * the first current product is prepaid and the prepaid feature flag is set.
     */
    private val showHighlightedPrepaidPage =
        combineStates(filterPrepaidProducts, currentProducts) { filterPrepaidProducts, currentProducts ->
            hasPrepaidProducts &&
                    filterPrepaidProducts != false &&
                    prepaidProducts.hasHighlightedProduct() &&
                    currentProducts.firstOrNull()?.type == ProductType.PRE_PAID &&
                    prepaidEnabled
        }

    /**
     * Same test for the postpaid list; it is also gated on prepaidEnabled.
     */
    private val showHighlightedPostpaidPage =
        combineStates(filterPostpaidProducts, currentProducts) { filterPostpaidProducts, currentProducts ->
            hasPostpaidProducts &&
                    filterPostpaidProducts != false &&
                    postpaidProducts.hasHighlightedProduct() &&
                    currentProducts.firstOrNull()?.type == ProductType.POST_PAID &&
                    prepaidEnabled
        }

    /**
     * The highlighted tile is put in front, so when shown it occupies index 0. Its type is PRE_PAID
     * for the prepaid tile, otherwise it comes from the first shown product and is POST_PAID when
     * there are none.
     */
    private val allPages = combineStates(
        filteredPostpaid,
        filteredPrepaid,
        showHighlightedPrepaidPage,
        showHighlightedPostpaidPage
    ) { postpaid, prepaid, showHighlightedPrepaidPage, showHighlightedPostpaidPage ->
        val shownProducts = postpaid + prepaid
        // Example: filtered postpaid empty and prepaid [A, B] with no prepaid tile gives A's type;
        // both lists empty gives POST_PAID.
        val currentType = if (showHighlightedPrepaidPage) {
            ProductType.PRE_PAID
        } else {
            shownProducts.firstOrNull()?.type ?: ProductType.POST_PAID
        }
        val shownPages = shownProducts.map { product ->
            ProductChangeSelectionUIState.Page(
                type = product.type,
                product = product,
                isHighlightedTile = false
            )
        }
        // Even when both flags are true only one tile is added, typed by currentType.
        val items = when {
            showHighlightedPrepaidPage || showHighlightedPostpaidPage -> listOf(
                ProductChangeSelectionUIState.Page(
                    type = currentType,
                    product = null,
                    isHighlightedTile = true
                )
            )

            else -> emptyList()
        }
        items + shownPages
    }

    val shownPages = combineStates(
        allPages,
        currentProducts
    ) { allPages, currentProducts ->
        allPages.filter {
            // Products are matched with equals, so with productType PRE_PAID the postpaid pages
            // drop out and indexes into shownPages no longer line up with allPages.
            it.isHighlightedTile || it.product in currentProducts
        }
    }

    val uiState =
        combineStates(_data, shownPages, allPages, selectedIndex, tabSelection) { _data, shownPages, allPages, currentPage, tabIndex ->
            val partnerInfo = _data?.currentContract
            // Each field falls back to false, an empty list or null when the data or its current
            // contract is missing.
            val currentProduct = CurrentProductUiState(
                isPartnerCardHintVisible = partnerInfo?.isPartnerCard ?: false,
                descriptions = partnerInfo?.description ?: emptyList(),
                gbPlusHint = partnerInfo?.gbPlusHint,
                recurringPrice = partnerInfo?.recurringPrice
            )
            ProductChangeSelectionUIState(
                currentProduct = currentProduct,
                shownPages = shownPages,
                allPages = allPages,
                currentPageIndex = currentPage,
                selectedTabIndex = tabIndex,
                tabs = if (hasPostpaidProducts && hasPrepaidProducts) {
                    // Shown only when both product lists are non-empty; postpaid comes first,
                    // matching tab index 0 in the init observer.
                    listOf(
                        ProductChangeSelectionUIState.Tab(R.string.product_change_select_postpaid),
                        ProductChangeSelectionUIState.Tab(R.string.product_change_select_prepaid)
                    )
                } else {
                    emptyList()
                }
            )
        }

    init {
        // Observe changes of the tab selection and switch to the corresponding product type
        tabSelection.observeValues(viewModelScope) {
            // Tab 0 means postpaid and any other index prepaid; when the type already matches,
            // nothing changes, so a repeated tab value keeps the current page.
            if (it == 0) {
                if (productType.value != ProductType.POST_PAID) {
                    productType.postValue(ProductType.POST_PAID)
                    // Clamps the remembered index to shownPages as read at this moment: saved 5
                    // with three pages gives 2, and an empty list (lastIndex -1) gives 0.
                    val postPaidIndex =
                        max(0, min(selectedPostpaidIndex.value, shownPages.value.lastIndex))
                    selectedIndex.value = postPaidIndex
                }
            } else {
                if (productType.value != ProductType.PRE_PAID) {
                    productType.postValue(ProductType.PRE_PAID)
                    val prePaidIndex =
                        max(0, min(selectedPrepaidIndex.value, shownPages.value.lastIndex))
                    selectedIndex.value = prePaidIndex
                }
            }
        }
        // Save the current index in the correct flow
        selectedIndex.observeValues(viewModelScope) { index ->
            savedStateHandle["selectedProductIndex"] = index
            // A null productType falls into the else branch, so its index is stored as the prepaid
            // one.
            if (productType.value == ProductType.POST_PAID) {
                selectedPostpaidIndex.postValue(index)
            } else {
                selectedPrepaidIndex.postValue(index)
            }
        }
    }

    private fun filterProducts(
        products: List<ProductChangeSelectionData.Product>,
        filterEnabled: Boolean,
    ) = products
        .filter {
            // Keeps only highlighted products when the list has one, the filter is on and prepaid
            // is enabled; otherwise all are kept. Example: [A, B highlighted, C] with the filter
            // on gives [B], with it off all three.
            !(products.hasHighlightedProduct() && filterEnabled && prepaidEnabled) || it.isHighlighted == true
        }

    /**
     * A null list, or products whose isHighlighted is null or false, count as having no highlight.
     */
    private fun List<ProductChangeSelectionData.Product>?.hasHighlightedProduct() =
        this?.any { it.isHighlighted == true } == true
}
