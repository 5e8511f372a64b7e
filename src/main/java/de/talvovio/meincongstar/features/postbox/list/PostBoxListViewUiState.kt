/*
 * Holds the snapshot the list view renders: the overlay state, the messages and the scroll
 * position.
 */
package de.talvovio.meincongstar.features.postbox.list

import androidx.compose.foundation.lazy.LazyListState
import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.PostBoxItem

class PostBoxListViewUiState(
	val uiState: UiState,
	val messages: List<PostBoxItem>,
	val scrollState: LazyListState,
)
