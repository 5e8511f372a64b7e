/*
 * Reports every push notification that OneSignal hands to this handler to app tracking as a
 * winback-push-received event. The tracker is injected once into this single application-wide
 * handler, which keeps no other state.
 */
package de.talvovio.meincongstar.shared.pushnotification;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ApplicationScope
public class PushNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private ViewAndEventTracking tracking;

    @Inject
    public PushNotificationReceivedHandler(ViewAndEventTracking tracking) {
        this.tracking = tracking;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        // The event carries no value, so null is passed as its value.
        tracking.trackEventWithValue(TrackedEvents.winbackPushReceived, null);
    }
}
