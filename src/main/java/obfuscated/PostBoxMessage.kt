package obfuscated

/**
 * A postbox message as the detail screen shows it: subject, displayed date, body text and the
 * attachments that can be downloaded and opened.
 */
data class PostBoxMessage(
    val id: String,
    val subject: String,
    val body: String,
    val date: String,
    val attachments: List<Attachment>,
) {
    /** An attachment of a message; [size] is displayed as is (e.g. "12 KB"). */
    data class Attachment(
        val id: String,
        val fileName: String,
        val mimeType: String,
        val size: String,
    )
}
