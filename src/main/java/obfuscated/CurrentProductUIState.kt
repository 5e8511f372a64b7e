/*
 * Immutable snapshot of the current product's hint, descriptions and recurring price.
 */
package obfuscated

data class CurrentProductUiState(
    val isPartnerCardHintVisible: Boolean,
    val descriptions: List<String>,
    val gbPlusHint: String?,
    val recurringPrice: PriceInfo?
)
