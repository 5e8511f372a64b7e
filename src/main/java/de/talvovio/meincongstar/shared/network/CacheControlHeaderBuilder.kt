package de.talvovio.meincongstar.shared.network

/**
 * Constructs a `Cache-Control` header using the given directives. All directives
 * are optional; directives left unset will not be transmitted.
 */
@JvmOverloads
fun buildCacheControlHeader(
    maxAge: Int? = null,
    maxStale: Int? = null,
    staleWhileRevalidate: Int? = null,
    onlyIfCached: Boolean = false,
    noCache: Boolean = false,
    ignoreMaxAge: Boolean = false
): String {

    // Rejects a value for argName that is larger than Int.MAX_VALUE by throwing
    // IllegalArgumentException.
    fun validateLimit(argName: String, maxValue: Int?) {
        maxValue
            ?.takeIf { it > Int.MAX_VALUE }
            ?.run {
                val errorMessage = "Provided value for $argName is too large, the maximum value is ${Int.MAX_VALUE}"
                throw IllegalArgumentException(errorMessage)
            }
    }

    validateLimit("maxAge", maxAge)
    validateLimit("maxStale", maxStale)
    validateLimit("staleWhileRevalidate", staleWhileRevalidate)

    // Directives are emitted in this fixed order. For example, maxAge = 60 with onlyIfCached =
    // true gives "max-age=60,only-if-cached", and no arguments give "".
    return listOf(
        "max-age" to maxAge,
        "max-stale" to maxStale,
        "stale-while-revalidate" to staleWhileRevalidate,
        "only-if-cached" to onlyIfCached,
        "no-cache" to noCache,
        // A bare max-stale accepts a cached response however far past its max-age it is.
        "max-stale" to ignoreMaxAge,
    ).mapNotNull { (directive, arg) ->
        val condense = when (arg) {
            is Int -> "$directive=$arg"
            is Boolean -> if (arg) directive else null
            else -> null
        }
        condense
    }.joinToString(",")
}
