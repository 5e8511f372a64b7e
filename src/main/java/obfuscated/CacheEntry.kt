package obfuscated

/**
 * A value kept in memory with the time (epoch milliseconds) it was received at.
 */
data class CacheEntry<T>(
    val timestamp: Long,
    val data: T,
) {
    /** The cached value ([data]), under the name some readers use. */
    val value: T get() = data
}

/**
 * Whether this entry may answer a request sent with the Cache-Control header [cacheControl]
 * instead of the request: only when the header allows an age ("max-age=N") and the entry is
 * younger than N seconds on [clock]. No entry, no max-age (e.g. a cache-only request) or an older
 * entry: not fresh.
 */
fun CacheEntry<*>?.isFresh(cacheControl: String, clock: org.threeten.bp.Clock): Boolean {
    if (this == null) return false
    val maxAgeSeconds = Regex("max-age=(\\d+)").find(cacheControl)?.groupValues?.get(1)?.toLongOrNull()
        ?: return false
    return clock.millis() - timestamp < maxAgeSeconds * 1000
}
