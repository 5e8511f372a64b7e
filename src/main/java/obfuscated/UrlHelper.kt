package obfuscated

/**
 * Small helpers for the app's urls.
 */
object UrlHelper {

    /**
     * Appends [query] ("key=value&...") to the query part of [url], before a fragment if there is
     * one. A blank query or url leaves the url as it is.
     */
    @JvmStatic
    fun tryAppend(url: String, query: String): String {
        if (url.isBlank() || query.isBlank()) return url
        val fragmentStart = url.indexOf('#')
        val base = if (fragmentStart >= 0) url.substring(0, fragmentStart) else url
        val fragment = if (fragmentStart >= 0) url.substring(fragmentStart) else ""
        val separator = when {
            !base.contains('?') -> "?"
            base.endsWith("?") || base.endsWith("&") -> ""
            else -> "&"
        }
        return base + separator + query + fragment
    }
}
