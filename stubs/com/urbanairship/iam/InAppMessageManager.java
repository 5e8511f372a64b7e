// Stand-in for the Airship SDK's in-app message manager (Airship is served by no registry). Own
// code: tells its listeners when a message is shown and when it went away; the message on screen is
// kept until it is finished. It is shown as a dialog over the app's resumed activity (as soon as one
// is resumed); its button or a dismissal finishes it.
package com.urbanairship.iam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class InAppMessageManager implements Application.ActivityLifecycleCallbacks {
    private final CopyOnWriteArrayList<InAppMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String displayedScheduleId;
    private InAppMessage displayedMessage;
    private Activity resumedActivity;
    private AlertDialog dialog;

    public InAppMessageManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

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
        mainHandler.post(this::showDialog);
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

    /** On the main thread: the message waiting for the screen, over the resumed activity. */
    private void showDialog() {
        InAppMessage message = getDisplayedMessage();
        if (message == null || dialog != null || resumedActivity == null) {
            return;
        }
        dialog = new AlertDialog.Builder(resumedActivity)
                .setTitle(message.getName())
                .setMessage(message.getBody())
                .setPositiveButton(message.getButtonLabel(), (d, which) -> finish(ResolutionInfo.buttonPressed()))
                .setOnCancelListener(d -> finish(ResolutionInfo.dismissed()))
                .setOnDismissListener(d -> dialog = null)
                .show();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        showDialog();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
