/*
 * Describes an HTTP request by URI, method, optional auth and body, headers and redirect handling.
 */
package obfuscated

import android.net.Uri

data class Request(
    val url: Uri?,
    val method: String,
    val auth: AuthConfig? = null,
    val body: RequestBody? = null,
    val headers: Map<String, String> = emptyMap(),
    val followRedirects: Boolean = true
) {
    /**
     * Shortcut for a POST request with token auth, leaving followRedirects at true.
     */
    constructor(
        uri: Uri?, auth: AuthConfig.Token?, body: RequestBody?, headers: HashMap<String, String>
    ) : this(uri, "POST", auth, body, headers)
}
