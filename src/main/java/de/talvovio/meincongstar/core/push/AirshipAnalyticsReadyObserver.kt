/*
 * Records Airship readiness on AirshipAnalytics and replays the queued events in insertion order
 * under the mutex, then empties the queue.
 */
package de.talvovio.meincongstar.core.push

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import obfuscated.AppCoroutineScope
import obfuscated.AppLogger

class AirshipAnalyticsReadyObserver(private val receiver: AirshipAnalytics) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        receiver.airshipReady = isReady
        AppLogger.log("AIRSHIP is ready: $isReady | trackingEventQueue.size: ${receiver.trackingEventQueue.size}")
        AppCoroutineScope.launch {
            receiver.mutex.withLock {
                // A false value only updates the flag; queued events wait until a later true
                // arrives.
                if (isReady && receiver.trackingEventQueue.isNotEmpty()) {
                    receiver.trackingEventQueue.forEach { it() }
                    receiver.trackingEventQueue.clear()
                }
            }
        }
    }
}
