/*
 * Adds no methods, so implementations receive only the platform's per-activity lifecycle callbacks
 * under this type.
 */
package de.talvovio.meincongstar.shared;

import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks{
}
