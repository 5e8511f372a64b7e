/*
 * Checkout screen state for a data pass: texts, bullets, the price split into separate strings,
 * and progress.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class DataPassCheckoutUiState(
        val title: String,
        val dataPassName: String,
        val bullets: List<Bullet>,
        val price: String,
        val priceFraction: String,
        val currency: String,
        val progressState: UiState,
)
