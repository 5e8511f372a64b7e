package obfuscated

/**
 * A dashboard part that reloads its data on request ([refresh], [force] bypassing caches), is told
 * when it becomes visible or hidden, and says whether it has anything to show.
 */
interface Refreshable {
    fun onVisibilityChanged(isVisible: Boolean)

    suspend fun isHeaderAvailable(): Boolean

    suspend fun refresh(force: Boolean)
}
