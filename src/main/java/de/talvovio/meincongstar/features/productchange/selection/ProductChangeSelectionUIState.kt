/*
 * Immutable state for the product-change selection screen: a summary of the current contract, all
 * pages and the shown pages, the selected page and tab, and the tab titles.
 */
package de.talvovio.meincongstar.features.productchange.selection

import de.talvovio.meincongstar.core.domain.ProductType
import obfuscated.CurrentProductUiState
import obfuscated.ProductChangeSelectionData

data class ProductChangeSelectionUIState(
    val currentProduct: CurrentProductUiState,
    val shownPages: List<Page>,
    val allPages: List<Page>,
    val currentPageIndex: Int,
    val selectedTabIndex: Int,
    val tabs: List<Tab>
) {
    data class Tab(
        val titleRes: Int
    )

    /**
     * One pager entry; the highlighted tile built by the view model has a null product and carries
     * only a type.
     */
    data class Page(
        val type: ProductType,
        val product: ProductChangeSelectionData.Product?,
        val isHighlightedTile: Boolean = false,
        val currentPageIndex: Int? = null,
        val selectedTabIndex: Int = 0
    )
}
