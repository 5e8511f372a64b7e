package obfuscated

/** The message board on the dashboard: its messages, the page shown and whether it still loads. */
data class MessageBoardUiState(
    val messages: List<MessageBoardMessageSummary>,
    val currentPage: Int?,
    val isLoading: Boolean,
)
