/*
 * Renders a screen from a UiState: ProgressLayout decides whether to draw the caller's content,
 * then layers an error dialog, progress dialog, empty view or skeleton on top according to the
 * state. Error and Progress turn the state's button and dismiss data into dialog callbacks that
 * report back through onEvent. Dialogs appear only while the lifecycle is resumed, tracked by the
 * ON_RESUME and ON_PAUSE handlers.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.dialog.showErrorDialog
import de.talvovio.meincongstar.core.ui.dialogs.ProgressDialog

@Composable
fun <Event> Error(state: UiState.Error<Event>, onEvent: (event: Event) -> Unit) {
    // Null when the state has no cancel button, so the dialog gets no cancel action and
    // onCancelEnabled falls back to false.
    val onCancel = state.cancelButton?.let { { onEvent(it.event) } }
    // The message is chosen in order: the literal message, then the message resource, then the
    // generic error text. Button labels default to the negative and retry strings.
    showErrorDialog(
        message = state.message ?: state.messageId?.let { stringResource(it) }
        ?: stringResource(R.string.error_dialog_message),
        cancelText = state.cancelButton?.textId
            ?: R.string.dialog_negative,
        dismissText = state.confirmButton.textId
            ?: R.string.dialog_retry,
        onDismiss = { onEvent(state.confirmButton.event) },
        onDismissEnabled = state.confirmButton.dismisses,
        title = state.titleId ?: R.string.error_dialog_header,
        onCancel = onCancel,
        // Without a cancel button, dismissing the dialog does nothing
        onDismissRequest = onCancel ?: {},
        onCancelEnabled = state.cancelButton?.dismisses ?: false,
    )
}

@Composable
fun <Event> Progress(
    state: UiState.Progress<Event>,
    onEvent: (event: Event) -> Unit,
) {
    // Dismissing sends an event only when the state carries a dismissEvent. Otherwise it does
    // nothing.
    ProgressDialog(
        onDismiss = { state.dismissEvent?.let { onEvent(it.event) } },
        message = state.message,
    )
}

@Composable
fun <Event> ProgressLayout(
    state: UiState,
    onEvent: (event: Event) -> Unit,
    skeleton: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeded from the current lifecycle state, so a layout composed while already resumed can show
    // dialogs without waiting for another ON_RESUME.
    val mayShowDialogs = remember {
        mutableStateOf(lifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED)
    }
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        mayShowDialogs.value = true
    }
    LifecycleEventHandler(Lifecycle.Event.ON_PAUSE) {
        mayShowDialogs.value = false
    }
    // For example, a Progress state with showContent false hides the content behind the spinner.
    // Empty, Hidden and Content states never draw it.
    val showContent = when (state) {
        is UiState.Error<*> -> true
        is UiState.Progress<*> -> state.showContent
        is UiState.Dismissed -> true
        else -> false
    }
    if (showContent) {
        content()
    }
    // The casts assume that the state's event type matches the Event accepted by onEvent.
    when (state) {
        is UiState.Error<*> -> if (mayShowDialogs.value) Error(state as UiState.Error<Event>, onEvent)
        is UiState.Progress<*> -> if (mayShowDialogs.value) Progress(state as UiState.Progress<Event>, onEvent)
        is UiState.Empty -> EmptyView(text = stringResource(state.stringRes))
        UiState.Dismissed -> Unit
        UiState.Hidden -> Unit
        // Only the skeleton is drawn here, because showContent is false for Content.
        UiState.Content -> skeleton()
    }
}
