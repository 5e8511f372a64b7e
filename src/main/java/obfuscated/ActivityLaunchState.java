/*
 * Mutable launch settings: a fixed VIEW intent, an enabled flag that is always true, a shared
 * IntHolder, and ActivityOptions that start null.
 */
package obfuscated;

import android.app.ActivityOptions;
import android.content.Intent;

public final class ActivityLaunchState {
    public final boolean enabled = true;
    public final Intent viewIntent = new Intent("android.intent.action.VIEW");
    public final IntHolder sharedState = new IntHolder();
    public ActivityOptions launchOptions;
}
