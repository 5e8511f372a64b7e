package obfuscated

/**
 * The push service as the rest of the app reaches it.
 */
interface PushService {
    /**
     * On a manual logout: no more pushes addressed to the customer's UUID.
     */
    fun disablePushAndResetUuid()
}
