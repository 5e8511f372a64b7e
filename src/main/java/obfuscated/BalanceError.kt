package obfuscated

/**
 * Both fields have defaults, so an empty instance carries no exception and updateFailed false.
 */
data class BalanceError(val exception: Exception? = null, val updateFailed: Boolean = false)
