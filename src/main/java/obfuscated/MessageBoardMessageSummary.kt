package obfuscated

/** A message of the message board as the list shows it (see MessageBoardRepository.fetchMessages). */
data class MessageBoardMessageSummary(
    val id: String,
    val title: String,
    val description: String,
    val textMaxWidth: Int?,
    val teaserImage: Image?,
    val backgroundImage: Image?,
    val action: Action?,
    val badge: String?,
) {
    data class Image(
        val mimeType: String,
        val url: String,
    )

    data class Action(
        val label: String,
        val url: String,
    )
}
