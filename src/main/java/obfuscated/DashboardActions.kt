package obfuscated

/**
 * What the dashboard asks of the message board's view model when the dashboard is shown or
 * refreshed: show the loading state, whether messages are already there, and a (forced) reload.
 */
interface DashboardActions {
    fun setLoading(loading: Boolean)

    suspend fun hasMessages(): Boolean

    suspend fun refresh(forceRefresh: Boolean)
}
