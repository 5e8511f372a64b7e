package obfuscated

/**
 * Both fields have defaults, so an empty instance carries no exception and updateFailed false.
 */
data class BalanceError(val exception: Exception? = null, val updateFailed: Boolean = false) {
    /**
     * The failure's text when the load failed with nothing cached to show (an [exception] is
     * attached); null when only the update of cached data failed.
     */
    val message: String?
        get() = exception?.let { it.message ?: it.javaClass.name }
}
