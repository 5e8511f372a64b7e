/*
 * uiState combines two state flows that stay false. Its combiner ignores both values and always
 * returns a default ProductChangeOrderStatusUiState.
 */
package de.talvovio.meincongstar.features.productchange.orderstatus

import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.util.combineStates
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import obfuscated.ProductChangeOrderStatusUiState

class ProductChangeOrderStatusViewModel @Inject constructor() : ViewModel() {

    val uiState = combineStates(
        MutableStateFlow(false),
        MutableStateFlow(false)
    ) { _: Boolean, _: Boolean ->
        ProductChangeOrderStatusUiState()
    }
}
