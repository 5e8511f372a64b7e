package obfuscated

/**
 * Whether the user allows push notifications, and the UUID of the logged-in customer (null while
 * none is loaded) that pushes are addressed to.
 */
data class PushState(
    val enabled: Boolean,
    val uuid: String?,
)
