/*
 * Bridges Android WebView callbacks to the lambdas the caller passes in. History changes report
 * the current URL and whether back navigation is possible. The first finished page, resource error
 * or HTTP error, whichever arrives first, fires onInitialLoadingFinish exactly once through the
 * shared initialLoadPending flag. Only main-frame failures become WebViewError values for
 * onErrorReceive, and shouldOverrideUrlFilter alone decides URL overriding.
 */
package de.talvovio.meincongstar.core.webview

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import de.talvovio.injection.Keys
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector

class WebViewClientImpl(
    private val onInitialLoadingFinish: () -> Unit,
    private val onVisitedHistoryUpdated: (canGoBack: Boolean, currentUrl: String?) -> Unit,
    private val shouldOverrideUrlFilter: (Uri?) -> Boolean,
    private val onErrorReceive: (WebViewError) -> Unit,
) : WebViewClient() {
    private val requestInterceptor: WebViewRequestInterceptor

    init {
        // Use a registered provider for the interceptor, otherwise let the injector resolve it
        val injector = DependencyInjector.root
        @OptIn(ExperimentalStdlibApi::class)
        val type = typeOf<WebViewRequestInterceptor>().javaType
        val key = Keys.keyFor(type)
        // A provider registered under the type's key is used first; if there is none or it yields
        // null, the injector resolves the type itself. The cast below throws if the result is not
        // a WebViewRequestInterceptor.
        val instance = injector.providers[key]?.get() ?: injector.resolve(type, key)
        requestInterceptor = instance as WebViewRequestInterceptor
    }

    /**
     * Cleared by whichever of the three load callbacks runs first, so later pages and errors never
     * call onInitialLoadingFinish again.
     */
    private var initialLoadPending = true

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // A null view reports canGoBack as false.
        onVisitedHistoryUpdated(view?.canGoBack() == true, url)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (initialLoadPending) {
            initialLoadPending = false
            onInitialLoadingFinish()
        }
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // The flag is cleared before the main-frame check, so even a failing subresource such as
        // an image ends the initial loading.
        if (initialLoadPending) {
            initialLoadPending = false
            onInitialLoadingFinish()
        }

        if (request?.isForMainFrame == true && error != null) {
            onErrorReceive(
                WebViewError.ResourceError(
                    error = error,
                    uri = request.url
                )
            )
        }

        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (initialLoadPending) {
            initialLoadPending = false
            onInitialLoadingFinish()
        }
        if (request?.isForMainFrame == true && errorResponse != null) {
            onErrorReceive(
                WebViewError.HttpError(
                    statusCode = errorResponse.statusCode,
                )
            )
        }

        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request passes null to the filter; returning true makes the WebView abandon
        // loading that URL.
        return shouldOverrideUrlFilter(request?.url)
    }
}
