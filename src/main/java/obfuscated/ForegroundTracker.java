/*
 * Tracks whether the app has any started activity and keeps a list of resumed ones, by registering
 * one set of activity lifecycle callbacks on the Application the first time getInstance runs.
 * Started and stopped events move a counter. The first start sets the foreground flag and tells
 * session listeners. The last stop schedules a main-thread task 200 ms later that clears the flag
 * and reports background, unless a new start cancels it first. Listeners are added and removed
 * under locks on their own lists, and findActivities filters the resumed list with a caller's
 * predicate.
 */
package obfuscated;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ForegroundTracker implements ActivityStateProvider {
    /**
     * Process-wide singleton, assigned once by getInstance.
     */
    public static ForegroundTracker instance;
    /**
     * Timestamp passed to onBackground: the stop time plus the 200 ms grace, so a last stop at
     * 10000 gives 10200.
     */
    public long backgroundSinceMillis;
    /**
     * Started-but-not-stopped activities counted since registration; it never goes below zero.
     */
    public int activeActivityCount = 0;
    /**
     * Resumed activities in resume order; findActivities reads it.
     */
    public final ArrayList resumedActivities = new ArrayList();
    public final SessionListenerRegistry sessionListeners = new SessionListenerRegistry();
    public final ListenerLifecycleCallbacks lifecycleCallbacks = new ListenerLifecycleCallbacks() {
        @Override // obfuscated.ListenerLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
            ForegroundTracker.this.resumedActivities.remove(activity);
            // The tracker's own bookkeeping runs before each base class handler.
            super.onActivityPaused(activity);
        }

        @Override // obfuscated.ListenerLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            ForegroundTracker.this.resumedActivities.add(activity);
            super.onActivityResumed(activity);
        }

        @Override // obfuscated.ListenerLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            // Cancels any pending background report, so a start within 200 ms of the last stop
            // keeps the session in the foreground without a new onForeground call.
            ForegroundTracker.this.handler.removeCallbacks(ForegroundTracker.this.delayedStopTask);
            ForegroundTracker.this.activeActivityCount++;
            // Only the switch from background reports foreground; further starts just raise the
            // count.
            if (!ForegroundTracker.this.foregrounded) {
                ForegroundTracker.this.foregrounded = true;
                long currentTimeMillis = System.currentTimeMillis();
                ForegroundTracker.this.sessionListeners.onForeground(currentTimeMillis);
            }
            super.onActivityStarted(activity);
        }

        @Override // obfuscated.ListenerLifecycleCallbacks, android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            // Keeps a stop with no counted start, such as for an activity started before the
            // callbacks were registered, from driving the count negative.
            if (ForegroundTracker.this.activeActivityCount > 0) {
                ForegroundTracker.this.activeActivityCount--;
            }
            // Report background only after a short delay, so switching activities does not count
            if (ForegroundTracker.this.activeActivityCount == 0 && ForegroundTracker.this.foregrounded) {
                ForegroundTracker.this.backgroundSinceMillis = System.currentTimeMillis() + 200;
                ForegroundTracker.this.handler.postDelayed(ForegroundTracker.this.delayedStopTask, 200L);
            }
            super.onActivityStopped(activity);
        }
    };
    /**
     * Main-looper handler, so the delayed stop task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedStopTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            // The flag is cleared before notifying, so listeners that call isForeground see false.
            ForegroundTracker.this.foregrounded = false;
            ForegroundTracker.this.sessionListeners.onBackground(ForegroundTracker.this.backgroundSinceMillis);
        }
    };
    /**
     * Stays true through the 200 ms grace after the last stop.
     */
    public boolean foregrounded = false;

    /**
     * Double-checked creation. The context's application context must be an Application, since it
     * is cast to register the callbacks. Later calls ignore the context.
     */
    public static ForegroundTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    ForegroundTracker foregroundTracker = new ForegroundTracker();
                    instance = foregroundTracker;
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(foregroundTracker.lifecycleCallbacks);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new list of the resumed activities that the filter accepts, in resume order, or an
     * empty list when none match.
     */
    @Override // obfuscated.ActivityStateProvider
    public final List<Activity> findActivities(Predicate2<Activity> filter) {
        ArrayList matches = new ArrayList();
        Iterator it = this.resumedActivities.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (filter.apply(activity)) {
                matches.add(activity);
            }
        }
        return matches;
    }

    @Override // obfuscated.ActivityStateProvider
    public final void removeActivityListener(ActivityListener listener) {
        // Activity listeners live in the callbacks object, and each change locks that list.
        ListenerLifecycleCallbacks callbacks = this.lifecycleCallbacks;
        synchronized (callbacks.listeners) {
            callbacks.listeners.remove(listener);
        }
    }

    @Override // obfuscated.ActivityStateProvider
    public final void addSessionListener(SessionListener listener) {
        // Session listeners are kept in the registry that receives onForeground and onBackground.
        SessionListenerRegistry registry = this.sessionListeners;
        synchronized (registry.listeners) {
            registry.listeners.add(listener);
        }
    }

    @Override // obfuscated.ActivityStateProvider
    public final boolean isForeground() {
        return this.foregrounded;
    }

    @Override // obfuscated.ActivityStateProvider
    public final void removeSessionListener(SessionListener listener) {
        SessionListenerRegistry registry = this.sessionListeners;
        synchronized (registry.listeners) {
            registry.listeners.remove(listener);
        }
    }

    @Override // obfuscated.ActivityStateProvider
    public final void addActivityListener(ActivityListener listener) {
        ListenerLifecycleCallbacks callbacks = this.lifecycleCallbacks;
        synchronized (callbacks.listeners) {
            callbacks.listeners.add(listener);
        }
    }
}
