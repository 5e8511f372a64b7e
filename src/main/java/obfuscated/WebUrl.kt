package obfuscated

import android.net.Uri

/**
 * The query of a link (the app's own links as well as web links): each name once, in order, and
 * every value given for it.
 */
class WebUrl private constructor(private val uri: Uri) {

    fun queryParameterNames(): Set<String> =
        if (uri.isHierarchical) uri.queryParameterNames else emptySet()

    fun queryParameterValues(name: String): List<String> =
        if (uri.isHierarchical) uri.getQueryParameters(name) else emptyList()

    companion object {
        @JvmStatic
        fun parse(url: String): WebUrl = WebUrl(Uri.parse(url))
    }
}
