package obfuscated

/** What the dashboard's offer header shows: nothing at all unless [showHeader]. */
data class OfferHeaderState(
    val showHeader: Boolean = false,
)
