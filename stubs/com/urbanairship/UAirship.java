// Stand-in for the Airship SDK's entry point (com.urbanairship.UAirship); Airship is served by no
// registry. Own code written from the app's calls: takeOff builds the components at once and keeps
// their state on the device (channel id, named user, push opt-in, enabled features, events); no
// network is used. Ready callbacks given before take-off run once it is done.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contact.Contact;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.List;

public final class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static final Object LOCK = new Object();
    private static volatile UAirship sharedAirship;
    private static volatile boolean takingOff;
    private static final List<OnReadyCallback> pendingCallbacks = new ArrayList<>();

    private final Application application;
    private final AirshipConfigOptions configOptions;
    private final PreferenceDataStore dataStore;
    private final PrivacyManager privacyManager;
    private final AirshipChannel channel;
    private final PushManager pushManager;
    private final Contact contact;
    private final Analytics analytics;

    private UAirship(Application application, AirshipConfigOptions options) {
        this.application = application;
        this.configOptions = options;
        this.dataStore = new PreferenceDataStore(application);
        this.privacyManager = new PrivacyManager(dataStore, options.enabledFeatures);
        this.channel = new AirshipChannel(dataStore);
        this.pushManager = new PushManager(application, dataStore, options, privacyManager);
        this.contact = new Contact(dataStore, privacyManager);
        this.analytics = new Analytics(privacyManager);
    }

    public static boolean isFlying() {
        return sharedAirship != null;
    }

    public static boolean isTakingOff() {
        return takingOff;
    }

    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    /** Runs the callback now when Airship is flying, else once take-off is done. */
    public static void shared(OnReadyCallback callback) {
        synchronized (LOCK) {
            if (sharedAirship == null) {
                pendingCallbacks.add(callback);
                return;
            }
        }
        callback.onAirshipReady(sharedAirship);
    }

    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        synchronized (LOCK) {
            if (sharedAirship != null || takingOff) {
                UALog.e("Take off can only be called once.");
                return;
            }
            takingOff = true;
        }
        UAirship airship = new UAirship(application, options);
        List<OnReadyCallback> callbacks;
        synchronized (LOCK) {
            sharedAirship = airship;
            takingOff = false;
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        if (readyCallback != null) {
            readyCallback.onAirshipReady(airship);
        }
        for (OnReadyCallback callback : callbacks) {
            callback.onAirshipReady(airship);
        }
        // The channel is registered after take-off, as with the real service, so that listeners
        // added in the ready callback hear of it.
        new Handler(Looper.getMainLooper()).post(airship.channel::ensureCreated);
    }

    public static Context getApplicationContext() {
        return shared().application;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return configOptions;
    }

    public PreferenceDataStore getPreferenceDataStore() {
        return dataStore;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Contact getContact() {
        return contact;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
