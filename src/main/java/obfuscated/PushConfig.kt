package obfuscated

/**
 * The push service's (Airship) credentials for this app, and whether it runs against the
 * development (debug) or the production push environment.
 */
class PushConfig(
    val appKey: String,
    val appSecret: String,
    val isDebug: Boolean,
)
