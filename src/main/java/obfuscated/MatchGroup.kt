package obfuscated

/**
 * Holds the matched text together with its index range.
 */
data class MatchGroup(
    val value: String,
    val range: IntRange,
)
