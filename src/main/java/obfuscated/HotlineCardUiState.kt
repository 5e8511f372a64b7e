package obfuscated

/** What the hotline card shows: the opening-hours lines and the number its button dials. */
data class HotlineCardUiState(
    val openingHours: List<String>,
    val hotlineNumber: String,
)
