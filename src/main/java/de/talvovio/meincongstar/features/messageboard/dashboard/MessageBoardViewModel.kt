/*
 * Holds the message board's state for the dashboard by combining the loaded message summaries, the
 * current page and the skeleton flag into one UI state. The dashboard drives it through
 * setLoading, hasMessages and refresh. A refresh loads messages from the repository and tells the
 * skeleton handler whether any content arrived. openMessage navigates to the detail page with the
 * message's id.
 */
package de.talvovio.meincongstar.features.messageboard.dashboard

import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.features.messageboard.data.MessageBoardRepository
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.core.os.bundleOf
import obfuscated.BubbleOrPushToTop
import obfuscated.DashboardActions
import obfuscated.MessageBoardMessageSummary
import obfuscated.MessageBoardUiState
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

class MessageBoardViewModel @Inject constructor(
    val tracking: Tracking,
    private val messageBoardRepository: MessageBoardRepository,
    private val navController: NavController,
    private val skeletonHandler: SkeletonHandler
) : ViewModel(), DashboardActions {

    /**
     * Stays null until the first load returns, and the UI state shows null as an empty list.
     */
    val messages = MutableStateFlow<List<MessageBoardMessageSummary>?>(null)
    val currentPage = MutableStateFlow<Int?>(null)

    val messageBoardUiState = combineStates(messages, currentPage, skeletonHandler.combinedState()) { messages, currentPage, showSkeleton ->
        MessageBoardUiState(
            messages ?: emptyList(),
            currentPage,
            showSkeleton
        )
    }

    sealed class MessageBoardViewEvent {
        data class OnMessageBoardItemClick(val messageBoardMessage: MessageBoardMessageSummary) : MessageBoardViewEvent()
        data class OnMessageBoardPageChange(val index: Int) : MessageBoardViewEvent()
        /** The message board was shown. */
        data object Opened : MessageBoardViewEvent()
    }

    override fun setLoading(loading: Boolean) {
        skeletonHandler.contentVisible.value = loading
    }

    /**
     * Returns false both before any load (null) and after a load that returned no messages.
     */
    override suspend fun hasMessages(): Boolean = !messages.value.isNullOrEmpty()

    override suspend fun refresh(forceRefresh: Boolean) {
        loadMessageBoard(forceRefresh)
    }

    /** Opens [message] on the message page (route message_board_detail, by its id). */
    fun openMessage(message: MessageBoardMessageSummary) {
        navController.navigate(BubbleOrPushToTop(bundleOf("MESSAGE_ID_EXTRA_DATA" to message.id), "message_board_detail"))
    }

    suspend fun loadMessageBoard(forceRefresh: Boolean) {
        // Only a forced refresh sends a cache-control header, built from 0. A normal load passes
        // null, so no header is given.
        val cacheControl = if (forceRefresh) buildCacheControlHeader(0) else null
        try {
            messages.value = messageBoardRepository.fetchMessages(cacheControl)
            skeletonHandler.contentLoaded.value = !messages.value.isNullOrEmpty()
        } catch (e: Exception) {
            skeletonHandler.contentLoaded.value = false
            throw e
        }
    }
}
