package obfuscated

import android.net.Uri

/**
 * The tracking name of a page: a web address becomes its host and path segments, without scheme,
 * query and fragment (they may hold personal data); any other text is the single name.
 * "https://www.example.de/vertrag/kuendigen?id=1" gives ["www.example.de", "vertrag", "kuendigen"].
 */
fun String.obfuscateUrl(): List<String> {
    val uri = Uri.parse(this)
    val host = uri.host ?: return listOf(this)
    return listOf(host) + uri.pathSegments
}
