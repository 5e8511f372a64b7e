/*
 * Derives the product-change starter's UI state from four mutable flows: a fetching flag, an
 * optional availability override, the optional dialog, and the product id read from saved state
 * under "productId". combineStates maps their latest values into one ProductChangeStarterUiState.
 */
package de.talvovio.meincongstar.features.productchange.starter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.productchange.data.ProductChangeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import obfuscated.ProductChangeDialog
import obfuscated.ProductChangeStarterUiState

class ProductChangeStarterViewModel @Inject constructor(
    productChangeRepository: ProductChangeRepository,
    savedStateHandle: SavedStateHandle,

    ) : ViewModel() {

    sealed class StarterState {
        data object None : StarterState()
    }

    private val isFetchingProduct = MutableStateFlow(false)
    private val fetchProductError = MutableStateFlow<StarterState>(StarterState.None)

    /**
     * Null when the saved state has no productId; the UI state then reports the id as absent.
     */
    private val productId = MutableStateFlow(savedStateHandle.get<String>("productId"))

    /**
     * Null means no dialog. A non-null value turns the derived state into Dismissed when nothing
     * is being fetched.
     */
    private val productChangeDialog = MutableStateFlow<ProductChangeDialog?>(null)

    // Once set, this state takes precedence over the derived one
    private val productChangeAvailability = MutableStateFlow<UiState.Override?>(null)

    /**
     * Example: with no override and isFetchingProduct true, the state is Content. When nothing is
     * being fetched, a set dialog gives Dismissed and no dialog gives Hidden. Any override in
     * productChangeAvailability replaces all three cases.
     */
    val uiState = combineStates(
        isFetchingProduct,
        productChangeAvailability,
        productChangeDialog,
        productId,
    ) { isFetchingProduct, productChangeAvailability, productChangeDialog, productId ->
        val initialUiState = productChangeAvailability ?: if (isFetchingProduct) {
            UiState.Content
        } else {
            if (productChangeDialog != null) {
                UiState.Dismissed
            } else {
                UiState.Hidden
            }
        }
        // The third argument is true only when a product id is present; the dialog is passed
        // through unchanged.
        ProductChangeStarterUiState(
            initialUiState,
            productChangeDialog,
            productId != null,
        )
    }
}
