/*
 * Tracks whether MainActivity is in the foreground and stores a timestamp when the app leaves it.
 * The lifecycle callback pushes the resumed MainActivity into a BehaviorSubject. Screen-off
 * broadcasts, UI-hidden trim events and stops of the tracked activity first record the time, then
 * push null. appIsInForegroundObservable turns the subject into a deduplicated boolean. The
 * receiver, ComponentCallbacks2 and lifecycle roles act only once registered with the platform.
 */
package de.talvovio.meincongstar.core.util

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.ui.MainActivity
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.AppLifecycleCallback
import obfuscated.Clock
import obfuscated.Logger
import obfuscated.RetainedMarker
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

@RetainedMarker
@Singleton
class ForegroundActivityProvider @Inject constructor(
    app: Application,
    private val clock: Clock,
    private val systemDataStore: SystemDataStore
) : BroadcastReceiver(), ComponentCallbacks2 {

    private val application: Application = app

    /**
     * Holds the resumed MainActivity, or null while backgrounded. As a BehaviorSubject, it gives
     * new subscribers the latest value, and recordBackgroundTime reads it.
     */
    val resumedActivitySubject = BehaviorSubject.create<MainActivity?>()

    private var backgroundTimer: Subscription? = null

    val appIsInForegroundObservable: Observable<Boolean> = resumedActivitySubject
        .map { it != null }
        .distinctUntilChanged()

    fun recordBackgroundTime() {
        // Writes only while an activity is still tracked, so repeated background signals keep the
        // first timestamp. For that reason every caller records before pushing null.
        if (resumedActivitySubject.value != null) {
            // Local time is built from the injected clock's millis and zone, then stored as epoch
            // millis through SystemDataStore's extension.
            val goneToBackground = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(clock.millis()), java.time.ZoneId.of(clock.zone.id))
            systemDataStore.loginAppWentToBackgroundTimestamp.value = with(SystemDataStore) { goneToBackground.toEpochMillis() }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // ignored
    }

    override fun onLowMemory() {
        // ignored
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            if (Intent.ACTION_SCREEN_OFF == action) {
                Logger.d("screen locked => app went to background")
                recordBackgroundTime()
                resumedActivitySubject.onNext(null)
            }
        } catch (e: Exception) {
            Logger.e(e, "Error while receiving broadcast")
        }
    }

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Logger.d("app went to background")
            recordBackgroundTime()
            resumedActivitySubject.onNext(null)
        }
    }

    inner class ForegroundActivityLifecycleCallback : AppLifecycleCallback() {

        override fun onActivityResumed(activity: Activity) {
            // Cancels a pending deferred background update, so a stop quickly followed by a resume
            // leaves the app counted as foreground.
            backgroundTimer?.unsubscribe()
            backgroundTimer = null

            // Other activities resuming leave the subject unchanged, although they still cancel
            // the timer above.
            if (activity is MainActivity) {
                resumedActivitySubject.onNext(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            backgroundTimer?.unsubscribe()
            backgroundTimer = null

            // Only the tracked MainActivity stopping counts. The zero-delay timer defers the
            // update to the main thread, and a resume arriving before it runs cancels
            // it.
            if (activity == resumedActivitySubject.value) {
                backgroundTimer = Observable
                    .timer(0, TimeUnit.MILLISECONDS, Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
                    .subscribe({ recordBackgroundTime(); resumedActivitySubject.onNext(null) }, { })
            }
        }
    }
}
