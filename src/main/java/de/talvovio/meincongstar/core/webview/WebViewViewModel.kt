/*
 * Builds the URL a web screen shows from saved navigation arguments and exposes it as one UI
 * state. Construction records a view event for the URL path, then createUrl appends close flags
 * and a tracking id. When a web token is required, it swaps the result for a server redirect URL.
 * The four mutable flows feed uiState, where an error outranks loading and loading outranks a
 * ready URL.
 */
package de.talvovio.meincongstar.core.webview

import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.webtoken.WebTokenModel
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.awaitFirst
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import obfuscated.AppLogger
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import javax.inject.Inject
import obfuscated.UrlHelper
import obfuscated.WebViewCacheHelper

class WebViewViewModel @Inject constructor(
    private val webTokenModel: WebTokenModel,
    private val viewAndEventTracking: Tracking,
    private val webViewCacheHelper: WebViewCacheHelper,
    val navController: NavController,
    val externalUrls: ExternalUrls,
    val resources: Resources,
    private val talvovioToast: TalvovioToast,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Required argument; the !! throws if the navigation arguments lack it.
     */
    val url = savedStateHandle.get<String>(ARGUMENT_WEB_VIEW_URL)!!

    private val requiresWebToken: Boolean =
        savedStateHandle[ARGUMENT_WEB_VIEW_REQUIRES_WEB_TOKEN] ?: false
    private val closeWhenProcessFinished: Boolean =
        savedStateHandle[ARGUMENT_WEB_VIEW_CLOSE_WHEN_PROCESS_IS_FINISHED] ?: false
    val isLoading = MutableStateFlow(true)
    val isFirstUrlLoading = MutableStateFlow(true)
    /**
     * Any non-null value here overrides every other state in uiState.
     */
    val errorState = MutableStateFlow<WebViewUiState.WebViewErrorRetryState?>(null)

    val authenticatedUrl = MutableStateFlow<String?>(null)

    init {
        // The url contains query parameters. We only want the path for tracking
        val trackingUrl = Uri.parse(url)?.path ?: url
        viewAndEventTracking.trackViewEvent(
            Tracking.ContentGroupView(
                contentGroups = listOf("webview"),
                params = mapOf("event_detail_1" to trackingUrl),
            ),
        )
        // uiState is initialized after this block, but because it combines StateFlows it starts
        // from whatever values createUrl has set by then.
        createUrl()
    }

    /**
     * For example, isLoading false with a blank authenticatedUrl and no error still yields the
     * loading state, because only a non-blank URL becomes WebViewState.
     */
    val uiState = combine(
        isLoading,
        isFirstUrlLoading,
        authenticatedUrl,
        errorState,
    ) { isLoading, isFirstUrlLoading, authenticatedUrl, errorState ->
        when {
            errorState != null -> {
                errorState
            }
            isLoading -> {
                WebViewUiState.WebViewLoadingState
            }
            !authenticatedUrl.isNullOrBlank() -> {
                WebViewUiState.WebViewState(
                    url = authenticatedUrl,
                    isFirstUrlLoading = isFirstUrlLoading,
                )
            }
            else -> {
                WebViewUiState.WebViewLoadingState
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, WebViewUiState.WebViewLoadingState)

    suspend fun createAuthenticatedUrl(
        url: String,
    ): String {
        val result = webTokenModel.generateWebToken(targetUrl = url).awaitFirst()
        // A non-successful raw response rethrows the result's error; a missing response fails on
        // the !!.
        if (!result.response()!!.raw().isSuccessful) throw result.error()!!
        // A missing body or redirectURL is treated as an error, never as an empty URL.
        return result.response()!!.body()?.redirectURL ?: throw IllegalArgumentException("redirectURL must not be null")
    }

    fun createUrl() {
        // The errorHandler set below logs the failure and sets a retry state carrying
        // CreateWebToken.
        actionWithProgress(isLoading) {
            var urlToLoad = url

            // Append close_on_back=true to the url
            urlToLoad = UrlHelper.tryAppend(urlToLoad, "close_on_back=true")

            // Append close_on_finish=true to the url if the web view should close when the process is finished
            if (closeWhenProcessFinished) {
                urlToLoad = UrlHelper.tryAppend(urlToLoad, "close_on_finish=true")
            }

            // Append tracking id
            urlToLoad = viewAndEventTracking.appendTrackingId(urlToLoad)

            // Append authentication if needed
            if (requiresWebToken) {
                // The token exchange runs last so its target URL carries every appended parameter;
                // the returned redirect URL then replaces it entirely.
                urlToLoad = createAuthenticatedUrl(urlToLoad)
            }
            // Published only after every step succeeds, so uiState never sees a half-built URL.
            authenticatedUrl.value = urlToLoad
        }.apply { errorHandler = {
            AppLogger.e(it, "Failed to create authenticated url via webToken endpoint")

            errorState.value = WebViewUiState.WebViewErrorRetryState(
                retryAction = RetryAction.CreateWebToken,
            )
        } }.launchIn(viewModelScope, false)
    }

    companion object {
        /**
         * Keys read from SavedStateHandle in the initializers above.
         */
        const val ARGUMENT_WEB_VIEW_URL = "argument_web_view_url"
        const val ARGUMENT_WEB_VIEW_REQUIRES_WEB_TOKEN = "argument_web_view_requires_web_token"
        const val ARGUMENT_WEB_VIEW_CLOSE_WHEN_PROCESS_IS_FINISHED =
            "argument_web_view_close_when_process_is_finished"
    }

    /**
     * Tells the error screen which step to redo; CreateWebToken is the only case.
     */
    sealed class RetryAction {
        data object CreateWebToken : RetryAction()
    }
}
