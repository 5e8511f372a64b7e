/*
 * Shows the postbox as a lazy list of messages. The stateful PostBoxListView collects the view
 * model's uiState and passes on its onAction; the stateless one wraps the list in the theme, a
 * scaffold with the postbox toolbar and ProgressLayout. Each row shows the date above the subject
 * and sends OnItemClicked with the message id. The LazyColumn uses the scroll state held in the ui
 * state, so the position lasts as long as that object does.
 */
package de.talvovio.meincongstar.features.postbox.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import obfuscated.AppMaterialTheme
import obfuscated.PostBoxItem

/**
 * The postbox: a list of the messages (subject and date), newest as the backend sends them; a tap
 * opens a message. Loading, the error dialog and the empty text come from the ui state.
 */
@Composable
internal fun PostBoxListView(screen: PostBoxListScreen, viewModel: PostBoxListViewModel) {
	// collectAsState collects while this is in the composition, regardless of the lifecycle.
	val uiState by viewModel.uiState.collectAsState()
	PostBoxListView(uiState = uiState, onAction = viewModel::onAction)
}

@Composable
internal fun PostBoxListView(uiState: PostBoxListViewUiState, onAction: (PostBoxListAction) -> Unit) {
	MainTheme {
		Scaffold(
			modifier = Modifier.testTag("postbox list"),
			topBar = { Toolbar(titleRes = R.string.postbox_title) },
		) { padding ->
			ProgressLayout(state = uiState.uiState, onEvent = onAction) {
				// ProgressLayout itself shows the empty text, the dialogs and the progress indicator.
				LazyColumn(
					state = uiState.scrollState,
					modifier = Modifier
						.padding(padding)
						.fillMaxSize()
						.testTag("postbox messages"),
				) {
					// Rows are keyed by message id so each keeps its place when the list changes;
					// lazy list keys must be unique, so two messages with the same id would fail.
					itemsIndexed(uiState.messages, key = { _, item -> item.id }) { index, item ->
						PostBoxListItem(item, index) { onAction(PostBoxListAction.OnItemClicked(item.id)) }
						PostBoxListItemContent()
					}
				}
			}
		}
	}
}

@Composable
private fun PostBoxListItem(item: PostBoxItem, index: Int, onClick: () -> Unit) {
	val horizontal = dimensionResource(R.dimen.default_horizontal_margin)
	// clickable comes before padding, so the padded area of the row also takes the tap.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.clickable(onClick = onClick)
			.padding(start = horizontal, end = horizontal, top = dimensionResource(R.dimen.default_vertical_half_margin))
			.testTag("postbox message $index"),
	) {
		Text(
			text = item.date,
			style = AppMaterialTheme.typography.body,
			color = AppMaterialTheme.colors.text,
			modifier = Modifier.testTag("postbox message date $index"),
		)
		Text(
			text = item.subject,
			style = AppMaterialTheme.typography.subtitle1,
			color = AppMaterialTheme.colors.text,
			modifier = Modifier.testTag("postbox message subject $index"),
		)
	}
}

/** The space between a message and the divider below it. */
@Composable
internal fun PostBoxListSpacer() {
	// Its height is the same half margin the rows use as top padding.
	Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_vertical_half_margin)))
}
