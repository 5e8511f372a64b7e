package de.talvovio.meincongstar.shared.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Implements every [Application.ActivityLifecycleCallbacks] method with nothing, so a subclass
 * overrides only the events it handles.
 */
abstract class ActivityLifecycleCallbackAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
