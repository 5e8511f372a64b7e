// Stand-in for the Airship SDK's in-app automation (Airship is served by no registry). Own code:
// messages are scheduled locally under the name of the custom event that triggers them; a matching
// custom event shows the message unless automation is paused. The paused flag is kept in the
// PreferenceDataStore under "com.urbanairship.iam.paused".
package com.urbanairship.automation;

import android.app.Application;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.UAirship;
import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.InAppMessageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InAppAutomation {
    private static final String PAUSED_KEY = "com.urbanairship.iam.paused";
    private static InAppAutomation instance;

    private final PreferenceDataStore dataStore;
    private final PrivacyManager privacyManager;
    private final InAppMessageManager inAppMessageManager;
    private final Map<String, Map.Entry<String, InAppMessage>> schedules = new LinkedHashMap<>();

    private InAppAutomation(UAirship airship) {
        this.dataStore = airship.getPreferenceDataStore();
        this.privacyManager = airship.getPrivacyManager();
        this.inAppMessageManager = new InAppMessageManager((Application) UAirship.getApplicationContext());
    }

    public static synchronized InAppAutomation shared() {
        if (instance == null) {
            instance = new InAppAutomation(UAirship.shared());
        }
        return instance;
    }

    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }

    public boolean isPaused() {
        return dataStore.getBoolean(PAUSED_KEY, false);
    }

    public void setPaused(boolean paused) {
        dataStore.put(PAUSED_KEY, paused);
    }

    /** Schedules a message that a custom event of the given name shows. */
    public synchronized void schedule(String scheduleId, String triggerEventName, InAppMessage message) {
        schedules.put(triggerEventName, new java.util.AbstractMap.SimpleEntry<>(scheduleId, message));
    }

    /** Called by Analytics for each custom event. */
    public void onCustomEvent(String eventName) {
        Map.Entry<String, InAppMessage> schedule;
        synchronized (this) {
            schedule = schedules.get(eventName);
        }
        if (schedule == null || isPaused() || !privacyManager.isEnabled(PrivacyManager.FEATURE_IN_APP_AUTOMATION)) {
            return;
        }
        inAppMessageManager.display(schedule.getKey(), schedule.getValue());
    }
}
