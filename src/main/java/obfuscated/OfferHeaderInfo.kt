package obfuscated

/**
 * The offer header's settings as stored (JSON) under "offerHeaderInfo": the offer page's [url] and
 * whether the offer is currently available. Read with Gson, so missing fields stay null/false.
 */
data class OfferHeaderInfo(
    val url: String? = null,
    val isAvailable: Boolean = false,
)
