package de.talvovio.meincongstar.core.webview

import javax.inject.Inject

/**
 * Resolved by [WebViewClientImpl] for its requests; the client lets the WebView load every
 * request itself, so nothing is called on it.
 */
class WebViewRequestInterceptor @Inject constructor()
