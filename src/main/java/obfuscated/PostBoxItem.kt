package obfuscated

/**
 * One message of the postbox list: its id (to open the details), subject and displayed date.
 */
data class PostBoxItem(
    val id: String,
    val subject: String,
    val date: String,
)
