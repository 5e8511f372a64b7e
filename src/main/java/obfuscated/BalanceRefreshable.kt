package obfuscated

/**
 * What the dashboard asks of the SMS and telephony cards' view models when the dashboard is shown
 * or refreshed: show the loading state, whether a balance is already there, and a reload ([hard]
 * skips the HTTP cache).
 */
interface BalanceRefreshable {
    fun isLoading(value: Boolean)

    suspend fun hasBalance(): Boolean

    suspend fun refresh(hard: Boolean)
}
