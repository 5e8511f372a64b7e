/*
 * Pairs a screen's UI state with a message detail that may be null.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class MessageBoardDetailUiState(
    val state: UiState,
    val message: MessageBoardMessageDetail?
)
