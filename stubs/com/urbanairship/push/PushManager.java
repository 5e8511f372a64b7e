// Stand-in for the Airship SDK's push manager (Airship is served by no registry). Own code: the
// user's push opt-in is kept in the PreferenceDataStore; incoming pushes are shown as notifications
// and handed to the push listeners.
package com.urbanairship.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushManager {
    public static final ExecutorService PUSH_EXECUTOR = Executors.newSingleThreadExecutor();

    static final String USER_NOTIFICATIONS_ENABLED_KEY = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED";
    static final String REQUEST_PERMISSION_KEY = "com.urbanairship.push.REQUEST_PERMISSION_KEY";
    static final String NOTIFICATION_CHANNEL = "com.urbanairship.default";

    private final Application application;
    private final PreferenceDataStore dataStore;
    private final AirshipConfigOptions options;
    private final PrivacyManager privacyManager;
    private final CopyOnWriteArrayList<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger notificationIds = new AtomicInteger(1000);

    public PushManager(Application application, PreferenceDataStore dataStore, AirshipConfigOptions options,
                       PrivacyManager privacyManager) {
        this.application = application;
        this.dataStore = dataStore;
        this.options = options;
        this.privacyManager = privacyManager;
    }

    public boolean getUserNotificationsEnabled() {
        return dataStore.getBoolean(USER_NOTIFICATIONS_ENABLED_KEY, false);
    }

    /**
     * Here the flag, and on enabling the permission marker, are only written to the data store;
     * the Airship SDK's setter also asks the channel to update its registration, which nothing in
     * this stub does.
     */
    public void setUserNotificationsEnabled(boolean enabled) {
        dataStore.put(USER_NOTIFICATIONS_ENABLED_KEY, enabled);
        if (enabled) {
            dataStore.put(REQUEST_PERMISSION_KEY, true);
        }
    }

    public boolean areNotificationsOptedIn() {
        return getUserNotificationsEnabled()
                && privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH)
                && NotificationManagerCompat.from(application).areNotificationsEnabled();
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void removePushListener(PushListener listener) {
        pushListeners.remove(listener);
    }

    /** Shows the push (when opted in and it has an alert) and tells the listeners. */
    void deliver(PushMessage message) {
        if (!privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH)) {
            return;
        }
        boolean posted = false;
        if (message.getAlert() != null && areNotificationsOptedIn()) {
            posted = postNotification(message);
        }
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted);
        }
    }

    private boolean postNotification(PushMessage message) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(NOTIFICATION_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent;
        String deepLink = message.getDeepLink();
        if (deepLink != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(application.getPackageName());
        } else {
            intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            if (intent == null) {
                intent = new Intent().setPackage(application.getPackageName());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = notificationIds.incrementAndGet();
        PendingIntent contentIntent = PendingIntent.getActivity(application, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = options.notificationIcon != 0 ? options.notificationIcon : application.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, NOTIFICATION_CHANNEL)
                .setSmallIcon(icon)
                .setContentText(message.getAlert())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getAlert()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (message.getTitle() != null) {
            builder.setContentTitle(message.getTitle());
        }
        manager.notify(message.getSendId(), id, builder.build());
        return true;
    }
}
