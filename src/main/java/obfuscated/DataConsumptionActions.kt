package obfuscated

/**
 * What the dashboard asks of the data consumption card's view model when the dashboard is shown or
 * refreshed: show the loading state, whether a consumption is already cached, and a reload
 * ([reset] skips the HTTP cache).
 */
interface DataConsumptionActions {
    fun setLoading(isLoading: Boolean)

    suspend fun hasCachedData(): Boolean

    suspend fun refresh(reset: Boolean)
}
