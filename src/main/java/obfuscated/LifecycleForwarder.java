/*
 * Listens to application-wide activity lifecycle events and passes three of them on to the
 * monitor's router: pause, resume and stop. Every callback null-checks its arguments, and the
 * others do nothing more. The router is cast to the messaging class on each call, so it must have
 * that runtime type.
 */
package obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * The router is read from this monitor on every forwarded call rather than cached, so a router
     * replaced on the monitor is picked up.
     */
    public final ActivityMonitor monitor;

    public LifecycleForwarder(ActivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ParameterChecks.checkNotNull(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
        ((com.tealium.core.messaging.c) this.monitor.router).onActivityPaused(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
        ((com.tealium.core.messaging.c) this.monitor.router).onActivityResumed(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ParameterChecks.checkNotNull(activity, "activity");
        ParameterChecks.checkNotNull(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
        EventRouter router = this.monitor.router;
        // Lets the router tell a stop caused by a configuration change, after which the activity
        // is recreated, from other stops.
        boolean isChangingConfigurations = activity.isChangingConfigurations();
        ((com.tealium.core.messaging.c) router).b(activity, isChangingConfigurations);
    }
}
