package obfuscated

/** What the current discount explanation shows: the tariff, its promotion texts and its price. */
data class CurrentDiscountUiState(
    val formattedPrice: FormattedPrice,
    val currentTariff: String,
    val promotionTexts: List<String>,
)
