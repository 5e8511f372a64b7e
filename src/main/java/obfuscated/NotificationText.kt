package obfuscated

/** The message a notification bar shows. */
data class NotificationText(val text: String)
