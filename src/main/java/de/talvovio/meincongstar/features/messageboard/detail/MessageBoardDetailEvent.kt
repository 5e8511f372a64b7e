package de.talvovio.meincongstar.features.messageboard.detail

/**
 * Events of the message detail screen.
 */
sealed class MessageBoardDetailEvent {
    /**
     * User clicks on an action button.
     */
    data class OnActionClick(val url: String, val label: String) : MessageBoardDetailEvent()

    /**
     * User clicks the cancel button on the error dialog.
     */
    data object OnErrorCancelClick : MessageBoardDetailEvent()

    /**
     * User clicks the retry button on the error dialog.
     */
    data object OnErrorRetryClick : MessageBoardDetailEvent()
}
