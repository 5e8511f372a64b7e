/*
 * Loads one post box message by the id kept in saved state and exposes it as a single combined
 * uiState. Four private flows (message, loading, dialog, scrollPosition) feed uiState, and
 * refreshData and downloadAttachment share the same loading flow. A failed load becomes an error
 * dialog whose Retry and Dismiss buttons come back through onAction. A failed attachment download
 * is instead emitted once as a uiEvent error.
 */
package de.talvovio.meincongstar.features.postbox.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.download.OpenOrShareFileException
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.postbox.PostBoxModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.DialogButton
import obfuscated.ErrorResponseParser
import obfuscated.ExternalUrls
import obfuscated.PostBoxDetailUiState
import obfuscated.PostBoxMessage

class PostBoxDetailViewModel @Inject constructor(
    private val postBoxModel: PostBoxModel,
    val externalUrls: ExternalUrls,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing id throws at construction, so the view model cannot exist without a message to
     * load.
     */
    private val messageId: String = savedStateHandle["argument message id"]
        ?: throw IllegalArgumentException("message id must be set when opening message details")

    private val message = MutableStateFlow<PostBoxMessage?>(null)
    private val loading = MutableStateFlow(false)
    private val dialog = MutableStateFlow<UiState.Error<PostBoxDetailAction>?>(null)
    private val scrollPosition = MutableStateFlow(0)

    /**
     * The error dialog wins over everything else; otherwise loading gives Progress even when a
     * message is already shown, a loaded message gives Dismissed, and nothing gives Hidden.
     */
    val uiState = combineStates(
        message,
        loading,
        dialog,
        scrollPosition,
    ) { message, isLoading, errorDialog, scrollPosition ->
        PostBoxDetailUiState(
            state = errorDialog ?: when {
                isLoading -> UiState.Progress<PostBoxDetailAction>(false)
                message != null -> UiState.Dismissed
                else -> UiState.Hidden
            },
            data = message,
            scrollPosition = scrollPosition,
        )
    }

    /**
     * Holds the last event until it is replaced, for example by Dismiss.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.None)

    fun refreshData() {
        val action = actionWithProgress(loading) {
            // Clears the earlier error dialog when each load starts, so Retry does not leave the
            // old dialog on screen.
            dialog.value = null
            message.value = postBoxModel.getPostBoxMessage(messageId)
        }
        // The handler is assigned before launchIn, so it is in place when the action runs.
        action.errorHandler = ::handleError
        action.launchIn(viewModelScope, true)
    }

    fun downloadAttachment(attachment: PostBoxMessage.Attachment) {
        val action = actionWithProgress(loading) {
            postBoxModel.downloadAndShowAttachment(messageId, attachment)
        }
        // Download errors go to uiEvent rather than dialog, so they never offer a Retry button.
        action.errorHandler = { e ->
            uiEvent.value = if (e is OpenOrShareFileException) {
                // Used when no app can open or share the file; ".pdf" is passed as the argument
                // for the message text.
                UiEvent.ShowError(
                    textResId = R.string.error_no_suitable_application_for_opening_available,
                    listOf(".pdf"),
                )
            } else {
                UiEvent.ShowError(textResId = R.string.postbox_attachment_error)
            }
        }
        action.launchIn(viewModelScope, true)
    }

    /**
     * Handles an action of the view: the error dialog's buttons, a tapped attachment or link, and
     * the scroll position.
     */
    fun onAction(action: PostBoxDetailAction) {
        when (action) {
            PostBoxDetailAction.Retry -> refreshData()
            PostBoxDetailAction.Dismiss -> {
                dialog.value = null
                // Also replaces any pending ShowError event.
                uiEvent.value = UiEvent.Hidden
            }
            is PostBoxDetailAction.DownloadAttachment -> downloadAttachment(action.attachment)
            is PostBoxDetailAction.OnLinkClick -> externalUrls.openUrl(action.context, action.link)
            is PostBoxDetailAction.OnScroll -> scrollPosition.value = action.position
        }
    }

    private fun handleError(e: Throwable) {
        AppLogger.i(e, "Error loading postbox message details")
        // The message is null when the parser finds no error text; both buttons send their action
        // back through onAction.
        dialog.value = UiState.Error(
            message = ErrorResponseParser.parse(e)?.errorText,
            confirmButton = DialogButton(event = PostBoxDetailAction.Retry),
            cancelButton = DialogButton(event = PostBoxDetailAction.Dismiss),
        )
    }

    /**
     * None is the initial value, Hidden is set after Dismiss, and ShowError carries a string
     * resource with its format arguments.
     */
    sealed class UiEvent {
        object None : UiEvent()
        object Hidden : UiEvent()
        data class ShowError(
            val textResId: Int,
            val arguments: List<String> = emptyList(),
        ) : UiEvent()
    }
}
