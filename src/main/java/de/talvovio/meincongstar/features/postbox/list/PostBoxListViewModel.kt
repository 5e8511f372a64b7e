/*
 * Loads the post box messages and combines the loading flag, error, message list and scroll
 * position into one UI state for the view. refreshData clears the error and fetches the messages,
 * passing isLoading to actionWithProgress. Failures go to handleError, which builds an error
 * dialog whose buttons send Retry or Dismiss back through onAction. Navigation requests leave
 * through nextAction, which the screen consumes and resets.
 */
package de.talvovio.meincongstar.features.postbox.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.parseErrorResponse
import obfuscated.DialogButton
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import obfuscated.PostBoxItem
import de.talvovio.meincongstar.features.postbox.PostBoxModel
import de.talvovio.ja.R
import javax.inject.Inject
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class PostBoxListViewModel @Inject constructor(
	private val postBoxModel: PostBoxModel,
	selectedContractRepository: SelectedContractRepository,
) : ViewModel() {

	private val messages = MutableStateFlow<List<PostBoxItem>?>(null)

	private val isLoading = MutableStateFlow(false)

	private val error = MutableStateFlow<UiState.Error<PostBoxListAction>?>(null)

	/**
	 * Starts at the first item with offset 0 and is replaced whenever the view reports OnScroll.
	 */
	private val scrollState = MutableStateFlow(LazyListState(0, 0))

	val uiState = combineStates(
		messages,
		isLoading,
		error,
		scrollState,
	) { messages, isLoading, error, scrollState ->
		val uiState = error ?: when {
			// An error outranks everything. Otherwise loading shows progress, an empty list shows
			// the empty text, a non-empty list dismisses the overlay, and a null list is hidden.
			// Example: no error, not loading, messages = [] gives Empty.
			isLoading -> UiState.Progress<PostBoxListAction>(false)
			messages != null && messages.isEmpty() -> UiState.Empty(R.string.postbox_empty_text)
			messages != null && messages.isNotEmpty() -> UiState.Dismissed
			else -> UiState.Hidden
		}
		// A null list is passed on as empty, so the view always receives a list.
		PostBoxListViewUiState(uiState, messages ?: emptyList(), scrollState)
	}

	/**
	 * This is public and mutable so the screen can reset it to Idle after handling a request.
	 */
	val nextAction = MutableStateFlow<NextAction>(NextAction.Idle)

	/**
	 * Refreshes the list of messages
	 */
	fun refreshData() {
		actionWithProgress(isLoading) {
			// The error is cleared first because it outranks loading in uiState, so a retry shows
			// progress instead of the old dialog.
			error.value = null
			messages.value = postBoxModel.getPostBoxMessages()
		}
			.apply { errorHandler = this@PostBoxListViewModel::handleError }
			.launchIn(viewModelScope, true)
	}

	/**
	 * Handles an action of the view: the error dialog's buttons and a tap on a message
	 */
	internal fun onAction(action: PostBoxListAction) {
		when (action) {
			PostBoxListAction.Retry -> refreshData()
			PostBoxListAction.Dismiss -> {
				// Dismissing both closes the dialog and asks the screen to go back.
				error.value = null
				nextAction.value = NextAction.NavigateBack
			}
			is PostBoxListAction.OnItemClicked -> nextAction.value = NextAction.NavigateToDetails(action.id)
			is PostBoxListAction.OnScroll -> scrollState.value = action.scrollState
		}
	}

	/**
	 * Handles an error
	 */
	private fun handleError(exception: Throwable) {
		Timber.i(exception, "Error loading postbox message list")
		// The message is null when parseErrorResponse returns null.
		val errorMessage = exception.parseErrorResponse()?.errorText
		error.value = UiState.Error(
			message = errorMessage,
			confirmButton = DialogButton(
				event = PostBoxListAction.Retry,
			),
			cancelButton = DialogButton(
				event = PostBoxListAction.Dismiss,
			)
		)
	}

	/**
	 * Possible actions of this view
	 */
	sealed class NextAction {

		/**
		 * Navigate to the details of the given message
		 *
		 * @param messageId The id of the message to navigate to
		 */
		data class NavigateToDetails(val messageId: String) : NextAction()

		/**
		 * Navigate back one step
		 */
		object NavigateBack : NextAction()

		/**
		 * Do nothing
		 */
		object Idle : NextAction()
	}
}
