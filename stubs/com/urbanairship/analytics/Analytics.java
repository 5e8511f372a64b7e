// Stand-in for the Airship SDK's analytics (Airship is served by no registry). Own code: added
// events are kept in order on the device while the analytics feature is on; custom events are also
// offered to in-app automation as triggers.
package com.urbanairship.analytics;

import com.urbanairship.PrivacyManager;
import com.urbanairship.automation.InAppAutomation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Analytics {
    private final PrivacyManager privacyManager;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public Analytics(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    public boolean isEnabled() {
        return privacyManager.isEnabled(PrivacyManager.FEATURE_ANALYTICS);
    }

    public void addEvent(Event event) {
        if (!isEnabled()) {
            return;
        }
        events.add(event);
        if (event instanceof CustomEvent) {
            InAppAutomation.shared().onCustomEvent(((CustomEvent) event).getEventName());
        }
    }

    /** The events added so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
