package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * Holds the state of the product change configurator screen.
 *
 * @property state The current state in which this screen is
 * @property scrollPosition The current scroll position of the screen
 * @property productDataState The current product data state
 */
data class ProductChangeConfiguratorUiState(
    val state: UiState,
    val scrollPosition: Int,
    val productDataState: ProductDataState?
)
