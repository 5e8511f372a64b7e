package de.talvovio.meincongstar.features.postbox.list

import androidx.compose.foundation.lazy.LazyListState

/**
 * List of actions for this view
 */
internal sealed class PostBoxListAction {

	/**
	 * Try to load the messages again
	 */
	object Retry : PostBoxListAction()

	/**
	 * Dismiss the error view
	 */
	object Dismiss : PostBoxListAction()

	/**
	 * Open details of the given message id
	 */
	data class OnItemClicked(val id: String) : PostBoxListAction()

	/**
	 * The list is scrolled
	 */
	data class OnScroll(val scrollState: LazyListState) : PostBoxListAction()

}
