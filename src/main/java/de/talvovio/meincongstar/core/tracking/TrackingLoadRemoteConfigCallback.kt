/*
 * Pushes the remote tracking flag, null included, into tracking.stateFlow for the tracking-state
 * combination.
 */
package de.talvovio.meincongstar.core.tracking

class TrackingLoadRemoteConfigCallback(
    private val tracking: Tracking
) : (Boolean?) -> Unit {
    override fun invoke(shouldTrack: Boolean?) {
        tracking.stateFlow.value = shouldTrack
    }
}
