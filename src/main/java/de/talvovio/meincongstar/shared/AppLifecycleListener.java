/*
 * Base for app-wide hooks on start, stop and reset. The hooks do nothing unless overridden, and
 * every subclass must supply a numeric priority.
 */
package de.talvovio.meincongstar.shared;

import android.app.Application;

public abstract class AppLifecycleListener {

    public void onAppStarted(Application application) {
    }

    public void onAppStopped(Application application) {
    }

    public void onReset() {
    }

    public abstract double getPriority();
}
