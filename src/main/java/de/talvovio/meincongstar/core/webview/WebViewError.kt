/*
 * Two error shapes forwarded from the web client: a main-frame load failure with its URI, or an
 * HTTP status.
 */
package de.talvovio.meincongstar.core.webview

import android.net.Uri
import android.webkit.WebResourceError

sealed class WebViewError {

    data class ResourceError(
        val error: WebResourceError,
        val uri: Uri,
    ) : WebViewError()


    data class HttpError(
        val statusCode: Int
    ) : WebViewError()
}
