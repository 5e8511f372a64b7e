package obfuscated

/**
 * Plain value holder; equality compares description and the details list element by element.
 */
data class CSCTrackingData(
    val description: String,
    val details: List<String>
)
