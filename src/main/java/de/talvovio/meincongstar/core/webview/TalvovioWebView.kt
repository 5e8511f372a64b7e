/*
 * Hosts a web page inside a Compose screen and routes its navigation, errors and cleanup through a
 * screen-scoped view model. The top composable builds that view model from the url and flags,
 * collects its uiState, and shows a spinner, the page or a retry dialog. WebViewContent creates
 * the platform WebView and wires a client whose callbacks feed back into the view model: the
 * first-load flag, the current url and errors. It also maps system back to web history while that
 * history can go back. Links are checked by scheme to decide whether the app handles them or the
 * page loads them, and the cache is cleared when the content is disposed and whenever the activity
 * stops.
 */
package de.talvovio.meincongstar.core.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.RequestCodes
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.fairtheme.dialog.ComposeErrorDialog
import obfuscated.AppMaterialTheme
import obfuscated.TalvovioToast
import obfuscated.AppLogger
import obfuscated.UserAgentProvider
import obfuscated.isInternalUri
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * closeWebViewWhenWebProcessIsFinished is only forwarded to the view model here; onUrlChange
 * receives each visited-history url together with the second flag computed in WebViewContent.
 */
@Composable
fun TalvovioWebView(
    url: String,
    isWebTokenRequired: Boolean = false,
    closeWebViewWhenWebProcessIsFinished: Boolean = false,
    onUrlChange: (url: String?, isExternalUrl: Boolean) -> Unit = { _, _ -> },
) {
    val screen = LocalScreen.current
    // The screen's activity is the context for every intent, toast and throwaway WebView below.
    val context = screen.activity

    // Packs url and both flags into a Bundle under fixed string keys for the screen-scoped view
    // model lookup.
    val viewModel: WebViewViewModel by screen.viewModels {
        Bundle().also {
            it.putString("argument_web_view_url", url)
            it.putBoolean("argument_web_view_requires_web_token", isWebTokenRequired)
            it.putBoolean("argument_web_view_close_when_process_is_finished", closeWebViewWhenWebProcessIsFinished)
        }
    }

    // Closes the screen when an activity result with the first request code arrives
    val lifecycleOwner = screen.viewLifecycleOwner
    // Keyed on the lifecycle owner, so the observer is registered again only if the owner changes;
    // null results are ignored, and the code compared is the ordinal of the first RequestCodes
    // constant, which is 0.
    LaunchedEffect(lifecycleOwner) {
        context.viewModel.activityResult.observe(lifecycleOwner) { result ->
            if (result != null && result.requestCode == RequestCodes.values().first().ordinal) {
                viewModel.navController.navigateUp()
            }
        }
    }

    // remember keeps one observer instance across recompositions, so the exact object added below
    // is the one removed on dispose.
    val webViewLifecycleObserver = remember {
        // Clears the WebView cache when the activity stops
        LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_STOP) {
                // A separate WebView is created only to reach the cache; if construction throws,
                // the error is logged and this stop event is skipped.
                val webView = try {
                    WebView(context)
                } catch (e: Exception) {
                    AppLogger.error(e, "Could not create a WebView to clear its application cache!")
                    return@LifecycleEventObserver
                }
                webView.clearCache(true)
                // Destroyed right away because it is never attached to a layout.
                webView.destroy()
                AppLogger.info("WebView cache was cleared.")
            }
        }
    }

    // Registration here is paired with the removal in onDispose below, so the activity stops
    // calling the observer once this composable leaves.
    LaunchedEffect(viewModel) {
        context.lifecycle.addObserver(webViewLifecycleObserver)
    }

    DisposableEffect(Unit) {
        onDispose {
            context.lifecycle.removeObserver(webViewLifecycleObserver)
        }
    }

    // Each new uiState value recomposes this when block and selects one of three displays.
    val webViewState by viewModel.uiState.collectAsState()
    when (val currentWebViewState = webViewState) {
        WebViewUiState.WebViewLoadingState -> LoadingView()
        is WebViewUiState.WebViewState -> {
            // The callbacks turn WebView events into view model state: the first-load flag, the
            // last known url, and the error or retry state.
            WebViewContent(
                state = currentWebViewState,
                onInitialLoadingStart = { viewModel.isFirstUrlLoading.value = true },
                onInitialLoadingFinish = { viewModel.isFirstUrlLoading.value = false },
                onDisposeView = { webView ->
                    webView.clearCache(true)
                    AppLogger.info("WebView cache was cleared.")
                },
                onWebViewIsNotAvailable = {
                    viewModel.externalUrls.open(
                        context,
                        viewModel.authenticatedUrl.value ?: viewModel.url,
                        true,
                        null,
                    )
                },
                shouldOverrideUrlLoading = { uri ->
                    when {
                        // Returning false lets the WebView load the url itself, while true means
                        // the app handled it; a null uri is left to the WebView.
                        uri == null -> false
                        isInternalUri(uri, viewModel.resources) -> {
                            // equals on a nullable String returns false when the action parameter
                            // is missing, so such internal links go to the deep-link activity
                            // instead of closing.
                            if (uri.getQueryParameter("action").equals("closeView", ignoreCase = true)) {
                                viewModel.navController.navigateUp()
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                // Naming the activity class makes this an explicit intent aimed at
                                // a component in this app's package.
                                intent.setClassName(context, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
                                context.startActivity(intent)
                            }

                            true
                        }
                        uri.scheme == "mailto" -> {
                            // ACTION_SENDTO with a mailto uri matches only apps that can send
                            // messages to that address.
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.data = uri
                            context.startActivity(intent)
                            true
                        }
                        uri.scheme == "tel" -> {
                            // ACTION_DIAL opens the dialer with the number filled in, without
                            // placing the call.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = uri
                            context.startActivity(intent)
                            true
                        }
                        // Web links that are not internal stay in the WebView.
                        uri.scheme == "https" || uri.scheme == "http" -> false
                        else -> {
                            // Any other scheme is blocked: it is logged, a short toast is shown,
                            // and true is returned so the WebView does not try to load it.
                            AppLogger.warn("Unsupported scheme '${uri.scheme}' in url: $uri")
                            TalvovioToast.show(
                                context,
                                viewModel.resources.getString(R.string.error_unsupported_url_scheme),
                                Toast.LENGTH_SHORT
                            )
                            true
                        }
                    }
                },
                onUrlChange = { url, logout ->
                    onUrlChange(url, logout)
                    url?.let { viewModel.authenticatedUrl.value = url }
                },
                onErrorReceive = { error ->
                    when (error) {
                        is WebViewError.HttpError -> {
                            // Sets the first-load flag so the spinner covers the page while a new
                            // url is requested; a 401 calls createUrl directly, while any other
                            // status, such as 500, moves to the retry state.
                            viewModel.isFirstUrlLoading.value = true
                            if (error.statusCode == 401) {
                                viewModel.createUrl()
                            } else {
                                viewModel.errorState.value = WebViewUiState.WebViewErrorRetryState(
                                    WebViewViewModel.RetryAction.CreateWebToken
                                )
                            }
                        }
                        is WebViewError.ResourceError -> {
                            // Only these codes change anything: an unsupported scheme is reported
                            // as an exception, and any other code is ignored.
                            when (error.error.errorCode) {
                                WebViewClient.ERROR_UNSUPPORTED_SCHEME -> AppLogger.exception(
                                    IllegalArgumentException(
                                        "Received unsupported scheme in WebView with url='${error.uri}'"
                                    )
                                )
                                // Timeout, connect and host-lookup failures lead to the same retry
                                // dialog as a non-401 HTTP error.
                                WebViewClient.ERROR_TIMEOUT,
                                WebViewClient.ERROR_CONNECT,
                                WebViewClient.ERROR_HOST_LOOKUP -> {
                                    viewModel.isFirstUrlLoading.value = true
                                    viewModel.errorState.value = WebViewUiState.WebViewErrorRetryState(
                                        WebViewViewModel.RetryAction.CreateWebToken
                                    )
                                }
                            }
                        }
                        else -> {}
                    }
                }
            )
        }
        is WebViewUiState.WebViewErrorRetryState -> {
            // Retry clears the error state before requesting a new url; onRetry does nothing for
            // any other retry action, and cancel leaves the screen.
            ErrorRetryDialog(
                onRetry = {
                    if (currentWebViewState.retryAction == WebViewViewModel.RetryAction.CreateWebToken) {
                        viewModel.errorState.value = null
                        viewModel.createUrl()
                    }
                },
                onCancel = {
                    viewModel.navController.navigateUp()
                })
        }
    }
}

@Composable
fun ErrorRetryDialog(
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    // The positive button runs onRetry and the negative button runs onCancel, with fixed string
    // resources.
    ComposeErrorDialog(
        message = stringResource(id = R.string.error_dialog_message),
        positiveLabel = R.string.dialog_retry,
        negativeLabel = R.string.dialog_negative,
        onPositiveButtonClick = onRetry,
        onNegativeButtonClick = onCancel,
    )
}

/**
 * Apart from the back flag and the WebView reference, every decision is delegated to the lambdas,
 * so the caller owns navigation and error handling.
 */
@Composable
fun WebViewContent(
    state: WebViewUiState.WebViewState,
    onInitialLoadingStart: () -> Unit,
    onInitialLoadingFinish: () -> Unit,
    onDisposeView: (WebView) -> Unit,
    onWebViewIsNotAvailable: () -> Unit,
    shouldOverrideUrlLoading: (Uri?) -> Boolean,
    onUrlChange: (String?, Boolean) -> Unit,
    onErrorReceive: (WebViewError) -> Unit,
) {
    // Kept across recompositions; it decides whether BackHandler intercepts back presses.
    var canGoBackOnWeb by remember { mutableStateOf(false) }
    // Not remembered: it is assigned in factory and in update, and the dispose and back lambdas
    // read it.
    var webView: WebView? = null
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxSize()
                .testTag("test tag talvovio web view"),
            factory = { context ->
                try {
                    // Signals the first load before the WebView exists, so the spinner shows from
                    // the start.
                    onInitialLoadingStart()
                    val webViewCopy = WebView(context)
                    webViewCopy.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    webViewCopy.clipToOutline = true

                    // On each history update, the url is passed with !canGoBack as the second
                    // flag, so the first page in history gives true, and canGoBackOnWeb is updated
                    // for the back handler.
                    webViewCopy.webViewClient = WebViewClientImpl(
                        onInitialLoadingFinish = onInitialLoadingFinish,
                        onVisitedHistoryUpdated = { canGoBack, url ->
                            onUrlChange(url, !canGoBack)
                            canGoBackOnWeb = canGoBack
                        },
                        shouldOverrideUrlFilter = { url ->
                            shouldOverrideUrlLoading(url)
                        },
                        onErrorReceive = onErrorReceive
                    )

                    // JavaScript, DOM storage and database storage are enabled for the loaded
                    // pages.
                    webViewCopy.settings.javaScriptEnabled = true
                    webViewCopy.settings.domStorageEnabled = true
                    webViewCopy.settings.databaseEnabled = true

                    // The user agent string is taken from the provider each time a WebView is
                    // created.
                    webViewCopy.settings.userAgentString = UserAgentProvider.getRandomUserAgent()
                    webViewCopy.loadUrl(state.url)

                    webView = webViewCopy

                    // On success the factory returns here; the fallback below runs only after the
                    // catch block.
                    return@AndroidView webViewCopy
                } catch (e: Exception) {
                    // If creating or configuring the WebView throws, the url is opened outside the
                    // app and a blank View is returned, so AndroidView still gets a view.
                    onWebViewIsNotAvailable()
                    AppLogger.error(e, "No WebView installed")
                }

                val view = View(context)
                return@AndroidView view
            },
            update = { webViewToUpdate ->
                if (webViewToUpdate is WebView) {
                    // Points the local reference at the hosted WebView whenever update runs; the
                    // blank fallback View is skipped.
                    webView = webViewToUpdate
                }
            }
        )

        // Drawn after the AndroidView inside the Box, so the spinner covers the page while the
        // first load is marked in state.
        if (state.isFirstUrlLoading) {
            LoadingView()
        }

        // Keyed on Unit, so cleanup runs once when this content leaves composition, and
        // onDisposeView is called only if a WebView reference exists.
        DisposableEffect(Unit) {
            onDispose {
                webView?.let {
                    onDisposeView(it)
                }
            }
        }

        // Enabled only while web history can go back; otherwise the back press goes to normal
        // screen navigation.
        BackHandler(canGoBackOnWeb) {
            webView?.goBack()
        }
    }
}

@Composable
fun LoadingView() {
    val colors = AppMaterialTheme.colors
    // Fills the area with the theme background and centers a progress indicator in the primary
    // color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colors.primary)
    }
}
