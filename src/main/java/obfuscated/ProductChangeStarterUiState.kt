/*
 * Bundles a UiState with optional not-allowed info and a configurator skeleton flag.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class ProductChangeStarterUiState(
    val state: UiState,
    val productChangeNotAllowedInfo: ProductChangeNotAllowedInfo?,
    val configuratorSkeleton: Boolean,
)
