/*
 * Tracks the resumed activity through lifecycle callbacks in a BehaviorSubject, which is cleared
 * to null when that same activity pauses. Callers get a Single that completes with the next
 * non-null activity.
 */
package de.talvovio.meincongstar.shared

import android.app.Activity
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.util.ActivityLifecycleCallbackAdapter
import rx.Single
import rx.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
open class ForegroundActivityProvider @Inject constructor() : ActivityLifecycleCallbackAdapter(), ActivityLifecycleListener {

    private val subject: BehaviorSubject<Activity?> = BehaviorSubject.create()

    /**
     * Emits the resumed activity, waiting until there is one in the foreground.
     */
    fun getForegroundActivityObservable(): Single<Activity?> {

        // BehaviorSubject replays its latest value, so a resumed activity is returned at once;
        // after a pause, the Single waits for the next resume.
        return subject
                .filter { value: Activity? -> value != null }
                .first().toSingle()
    }

    override fun onActivityPaused(activity: Activity) {

        val currentActivity = subject.value
        // Identity check: if B resumed before A's pause arrives, A's pause leaves B as current.
        if (activity === currentActivity) {
            subject.onNext(null)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        subject.onNext(activity)
    }

}
