/*
 * Holds the message detail screen's state and turns view events into loads or pending actions.
 * loadMessageDetail runs the fetch with isLoading handed to actionWithProgress. The fetch clears
 * errorState and fills messageDetail, while a failure puts a retry/cancel dialog into errorState.
 * uiState combines these three flows into the single value the view reads. Retry runs the load
 * again; cancel clears the error and sets pendingAction to Finish.
 */
package de.talvovio.meincongstar.features.messageboard.detail

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.messageboard.data.MessageBoardRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.DeepLinkResolver
import obfuscated.ExternalUrls
import obfuscated.MessageBoardDetailUiState
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.util.actionWithProgress
import obfuscated.MessageBoardMessageDetail

@HiltViewModel
class MessageBoardDetailViewModel @Inject constructor(
    internal val repository: MessageBoardRepository,
    savedStateHandle: SavedStateHandle,
    internal val externalUrls: ExternalUrls,
    internal val resources: Resources,
    internal val tracking: Tracking,
    internal val universalLinkMapper: DeepLinkResolver,
) : ViewModel() {

    sealed class Action {
        data object None : Action()
        data object Finish : Action()
        data class HandleUrlAction(val url: String) : Action()
    }

    /**
     * Read once at construction from the saved state. When it is absent, every load skips the
     * repository and leaves messageDetail null.
     */
    internal val messageId: String? = savedStateHandle.get("MESSAGE_ID_EXTRA_DATA")

    internal val pendingAction = MutableStateFlow<Action>(Action.None)

    private val isLoading = MutableStateFlow(false)
    internal val errorState = MutableStateFlow<UiState.Error<MessageBoardDetailEvent>?>(null)
    internal val messageDetail = MutableStateFlow<MessageBoardMessageDetail?>(null)

    /**
     * An error, when set, becomes the state as it stands. Otherwise the first matching branch
     * wins, so loading true with a message present still gives Content.
     */
    val uiState = combineStates(
        messageDetail,
        isLoading,
        errorState
    ) { message, loading, error ->

        MessageBoardDetailUiState(
            state = error ?: when {
                loading -> UiState.Content
                message != null -> UiState.Dismissed
                else -> UiState.Hidden
            },
            message = message
        )
    }

    /** Loads the message (see [loadMessageDetailFetch]); a failure shows the error dialog. */
    fun loadMessageDetail() {
        // A retry from the error dialog comes back here, and the fetch clears errorState before it
        // loads again.
        actionWithProgress(isLoading) { loadMessageDetailFetch() }
            .apply { errorHandler = { loadMessageDetailError(it) } }
            .launchIn(viewModelScope, false)
    }

    /** What the view sends: an action's link is opened by the screen, the error dialog retries or leaves. */
    fun handleEvent(event: MessageBoardDetailEvent) {
        when (event) {
            is MessageBoardDetailEvent.OnActionClick -> pendingAction.value = Action.HandleUrlAction(event.url)
            MessageBoardDetailEvent.OnErrorRetryClick -> loadMessageDetail()
            MessageBoardDetailEvent.OnErrorCancelClick -> {
                errorState.value = null
                pendingAction.value = Action.Finish
            }
        }
    }
}
