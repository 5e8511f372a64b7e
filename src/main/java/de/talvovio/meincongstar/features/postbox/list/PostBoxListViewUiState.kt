package de.talvovio.meincongstar.features.postbox.list

import androidx.compose.foundation.lazy.LazyListState
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.features.postbox.PostBoxMessage

/**
 * The list is never null; it is empty until loaded.
 */
class PostBoxListViewUiState(
	val uiState: UiState,
	val messages: List<PostBoxMessage>,
	val scrollState: LazyListState,
)
