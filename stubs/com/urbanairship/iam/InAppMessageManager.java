// Stand-in for the Airship SDK's in-app message manager (Airship is served by no registry). Own
// code: tells its listeners when a message is shown and when it went away; the message on screen is
// kept until it is finished.
package com.urbanairship.iam;

import java.util.concurrent.CopyOnWriteArrayList;

public final class InAppMessageManager {
    private final CopyOnWriteArrayList<InAppMessageListener> listeners = new CopyOnWriteArrayList<>();
    private String displayedScheduleId;
    private InAppMessage displayedMessage;

    public void addInAppMessageListener(InAppMessageListener listener) {
        listeners.add(listener);
    }

    public void removeInAppMessageListener(InAppMessageListener listener) {
        listeners.remove(listener);
    }

    /** Shows a message; false when another one is still on screen. */
    public synchronized boolean display(String scheduleId, InAppMessage message) {
        if (displayedMessage != null) {
            return false;
        }
        displayedScheduleId = scheduleId;
        displayedMessage = message;
        for (InAppMessageListener listener : listeners) {
            listener.onMessageDisplayed(scheduleId, message);
        }
        return true;
    }

    public synchronized InAppMessage getDisplayedMessage() {
        return displayedMessage;
    }

    /** Ends the message on screen with the given resolution. */
    public void finish(ResolutionInfo resolutionInfo) {
        String scheduleId;
        InAppMessage message;
        synchronized (this) {
            if (displayedMessage == null) {
                return;
            }
            scheduleId = displayedScheduleId;
            message = displayedMessage;
            displayedScheduleId = null;
            displayedMessage = null;
        }
        for (InAppMessageListener listener : listeners) {
            listener.onMessageFinished(scheduleId, message, resolutionInfo);
        }
    }
}
