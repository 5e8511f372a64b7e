/*
 * Base for Airship SDK components whose enabled state lives in a PreferenceStore, under a key
 * built from the runtime subclass name. Subclasses override the no-op lifecycle hooks.
 * subscribeToPreferenceChanges registers a listener that calls onEnableChanged with the current
 * state whenever that key changes.
 */
package obfuscated;

import android.content.Context;

import com.urbanairship.UAirship;
import com.urbanairship.job.JobResult;

public abstract class AirshipComponent2 {
    public final PreferenceStore preferenceStore;
    public final Context context;
    public final SerialExecutor lock = AirshipExecutorFactory.newSerialExecutor();
    public final String enableKey;

    public AirshipComponent2(Context context2, PreferenceStore store) {
        // Keeps the application context so the component does not hold on to a shorter-lived
        // context.
        this.context = context2.getApplicationContext();
        this.preferenceStore = store;
        // getClass() gives each subclass its own key, so distinct subclasses keep separate enable
        // flags.
        this.enableKey = "airshipComponent.enable_" + getClass().getName();
    }

    public void init(UAirship airship) {
    }

    public void onEnableChanged(boolean enable) {
    }

    public final boolean isEnabled() {
        // Defaults to enabled when the key has never been written.
        return this.preferenceStore.getBoolean(this.enableKey, true);
    }

    public JobResult performJob(UAirship airship, JobInfoParsed jobInfo) {
        return JobResult.SUCCESS;
    }

    public int getPriority() {
        return -1;
    }

    public void tearDown() {
    }

    public void subscribeToPreferenceChanges() {
        PreferenceStore store = this.preferenceStore;
        PreferenceStore.PreferenceChangeListener listener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onPreferenceChange(String key) {
                AirshipComponent2 airshipComponent = AirshipComponent2.this;
                // Other keys are ignored, so only this component's own flag triggers the hook.
                if (key.equals(airshipComponent.enableKey)) {
                    airshipComponent.onEnableChanged(airshipComponent.isEnabled());
                }
            }
        };
        synchronized (store.listeners) {
            store.listeners.add(listener);
        }
    }
}
