/*
 * Screen states: loading, a ready URL with its first-load flag, or an error offering a retry
 * action.
 */
package de.talvovio.meincongstar.core.webview

sealed class WebViewUiState {
    data object WebViewLoadingState : WebViewUiState()

    data class WebViewState(val url: String, val isFirstUrlLoading: Boolean) : WebViewUiState()

    data class WebViewErrorRetryState(val retryAction: WebViewViewModel.RetryAction) : WebViewUiState()
}
