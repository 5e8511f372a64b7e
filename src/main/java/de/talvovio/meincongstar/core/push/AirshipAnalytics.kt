/*
 * Sends custom event names to Airship analytics, queuing them as closures until Airship reports
 * ready. initializeObserver must be called to connect the readiness and login flows. On the ready
 * signal, AirshipAnalyticsReadyObserver replays the queue under the mutex, and
 * AirshipAnalyticsAuthObserver clears the queue on logout. The flag, the queue and the mutex are
 * public because those observers use them directly.
 */
package de.talvovio.meincongstar.core.push

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.util.observeFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import obfuscated.AirshipEventTracker
import obfuscated.AppCoroutineScope
import obfuscated.AppLogger
import obfuscated.ApplicationScope
import kotlinx.coroutines.sync.Mutex
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.TextCallback

@RetainedMarker
@Singleton
class AirshipAnalytics @Inject constructor(
    private val authModel: AuthModel,
    private val airshipEventTracker: AirshipEventTracker,
) : TextCallback {

    /**
     * Written by AirshipAnalyticsReadyObserver and read in onText without the mutex.
     */
    var airshipReady = false
    /**
     * Each entry posts one event when invoked; the mutex guards adds here and the replay in
     * AirshipAnalyticsReadyObserver.
     */
    val trackingEventQueue = mutableListOf<() -> Unit>()
    val mutex = Mutex()

    /**
     * Replays the queue once Airship is ready, and drops it on logout.
     */
    fun initializeObserver() {
        AirshipListener.airshipReadyState.observeFlow(ApplicationScope, AirshipAnalyticsReadyObserver(this))
        authModel.isAuthenticatedFlow().observeFlow(ApplicationScope, AirshipAnalyticsAuthObserver(this))
    }

    override fun onText(event: String) {
        AppLogger.log("AIRSHIP trackCustomEvent: $event IAA triggered | airshipAndTrackingReady: $airshipReady")
        // Readiness is checked at call time; when it is false, the event is queued.
        if (airshipReady) {
            val customEvent = CustomEvent.Builder(event).build()
            UAirship.shared().analytics.addEvent(customEvent)
        } else {
            AppLogger.log("AIRSHIP trackCustomEvent: $event add to queue")
            // The add runs in a launched coroutine, so the event reaches the queue after onText
            // has returned.
            AppCoroutineScope.launch {
                mutex.withLock {
                    // The closure keeps only the event name; the CustomEvent is built when the
                    // queue is replayed.
                    trackingEventQueue.add {
                        val customEvent = CustomEvent.Builder(event).build()
                        UAirship.shared().analytics.addEvent(customEvent)
                    }
                }
            }
        }
    }
}
