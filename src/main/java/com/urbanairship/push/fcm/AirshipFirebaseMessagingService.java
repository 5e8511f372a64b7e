package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.urbanairship.Autopilot;
import com.urbanairship.UALog;
import com.urbanairship.UAirship;
import com.urbanairship.a;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.b;
import com.urbanairship.push.d;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import obfuscated.ExtrasHolder;
import obfuscated.ExtrasMap;
import obfuscated.PendingAction;
import obfuscated.Preconditions;
import obfuscated.TokenPayload;

/**
 * Entry point for FCM callbacks. Incoming messages are turned into a PushMessage and handled on an
 * executor, and new tokens are passed on to UAirship.
 */
public class AirshipFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(ExtrasHolder message) {
        Context applicationContext = getApplicationContext();
        // Build the data map once, leaving out the reserved FCM keys
        if (message.extraInfo == null) {
            ExtrasMap extrasMap = new ExtrasMap<>();
            BaseBundle data = message.extras;
            for (String key : data.keySet()) {
                Object obj = data.get(key);
                // Only String values are copied. Extras of any other type are dropped from the
                // map.
                if (obj instanceof String) {
                    String value = (String) obj;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        extrasMap.put(key, value);
                    }
                }
            }
            // The map is stored on the message, so a repeated call with the same message reuses it
            // and skips the filtering.
            message.extraInfo = extrasMap;
        }
        ExtrasMap extras = message.extraInfo;
        PushMessage pushMessage = new PushMessage(extras);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        b.a builder = new b.a(applicationContext);
        builder.b = pushMessage;
        String providerClass = builder.c = FcmPushProvider.class.toString();
        ExecutorService executor = d.C;
        // Both checks run on the calling thread before anything is submitted, so a missing value
        // throws here and not inside the executor.
        Preconditions.checkNotNull(providerClass, "Provider class missing");
        Preconditions.checkNotNull(builder.b, "Push Message missing");
        Future<?> future = executor.submit(new b(builder));
        try {
            if (false) {
                throw (TimeoutException) null;
            }
            // Waits with no time limit until the submitted work finishes. Its failures are only
            // logged, not rethrown.
            future.get();
        } catch (TimeoutException e) {
            UALog.e("Application took too long to process push. App may get closed.");
        } catch (Exception e) {
            UALog.e(e, "Failed to wait for notification");
        }
        countDownLatch.countDown();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            UALog.e(e, "Failed to wait for push.");
            // Restores the interrupt flag that await cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void onNewToken(String str) {
        Autopilot.c(getApplicationContext());
        if (UAirship.w || UAirship.x) {
            TokenPayload payload = new TokenPayload(str);
            PendingAction action = new a(payload);
            ArrayList list = UAirship.A;
            // The flag is read and the action is queued or run while holding the list's lock. Any
            // other code that locks the list sees one consistent choice.
            synchronized (list) {
                if (UAirship.B) {
                    list.add(action);
                } else {
                    action.run();
                }
            }
        }
    }
}
