package obfuscated

/**
 * What a web screen with a contract header shows: the page [url] (empty until known), the
 * [contractId] the header names (empty when none) and whether the header is shown.
 */
data class WebScreenState(
    val url: String,
    val contractId: String,
    val showHeader: Boolean,
)
