/*
 * Clears the queued analytics events when the auth flow reports logged out, so those events are
 * never replayed.
 */
package de.talvovio.meincongstar.core.push

class AirshipAnalyticsAuthObserver(private val receiver: AirshipAnalytics) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            receiver.trackingEventQueue.clear()
        }
    }
}
