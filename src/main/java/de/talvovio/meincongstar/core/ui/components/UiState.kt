package de.talvovio.meincongstar.core.ui.components

import obfuscated.DialogButton
import de.talvovio.meincongstar.core.ui.components.DismissEvent

/**
 * State object for content with progress indicators.
 */
public sealed class UiState {

    /** Content loads. Shows a progress indicator. */
    public data class Progress<Event>(
        val showContent: Boolean = true,
        val dismissEvent: DismissEvent<Event>? = null,
        val message: String? = null,
    ) : UiState()

    /** Content was loaded. */
    public object Content : UiState()

    /** The content should not be visible but it's also not dismissed. */
    public object Hidden : UiState()

    /** An Error was thrown. */
    public data class Error<Event>(
        val titleId: kotlin.Int? = null,
        val message: String? = null,
        val messageId: kotlin.Int? = null,
        val confirmButton: DialogButton<Event>,
        val cancelButton: DialogButton<Event>? = null,
    ) : UiState()

    /** Content is empty. */
    public data class Empty(val stringRes: kotlin.Int) : UiState()

    /** Represents the dismissed state. */
    public object Dismissed : UiState()
}
