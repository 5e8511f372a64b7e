package obfuscated

/**
 * What the dashboard asks of the prepaid balance card's view model when the dashboard is shown or
 * refreshed: show the loading state, whether a balance is already there, and a (forced) reload.
 */
interface BalanceActions {
    fun setSkeletonVisible(visible: Boolean)

    suspend fun hasBalance(): Boolean

    suspend fun refresh(forceRefresh: Boolean)
}
