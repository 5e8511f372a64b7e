/*
 * Receives FCM messages and new registration tokens and hands them to Airship. Each incoming
 * message's data map becomes a PushMessage, which goes with the FCM provider's class string into
 * an IncomingPushRunnable. That runnable runs on PushManager's shared push executor while the FCM
 * callback thread blocks for it. A new token first triggers Autopilot take-off, then reaches
 * FcmPushProvider only if Airship is flying or taking off.
 */
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.Autopilot;
import com.urbanairship.UALog;
import com.urbanairship.UAirship;
import com.urbanairship.push.IncomingPushRunnable;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AirshipFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Context applicationContext = getApplicationContext();
        // The data map leaves out the reserved FCM keys (RemoteMessage.getData builds it once)
        Map<String, String> extras = message.getData();
        PushMessage pushMessage = new PushMessage(extras);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        IncomingPushRunnable.Builder builder = new IncomingPushRunnable.Builder(applicationContext);
        builder.message = pushMessage;
        // Class.toString yields "class " followed by the fully qualified name, so this string
        // carries that prefix, unlike Class.getName.
        String providerClass = builder.providerClass = FcmPushProvider.class.toString();
        ExecutorService executor = PushManager.PUSH_EXECUTOR;
        Objects.requireNonNull(providerClass, "Provider class missing");
        Objects.requireNonNull(builder.message, "Push Message missing");
        // The work runs on the shared executor, not on this callback thread, which only waits on
        // the Future below.
        Future<?> future = executor.submit(new IncomingPushRunnable(builder));
        try {
            if (false) {
                throw (TimeoutException) null;
            }
            // Waits at most 10 seconds for the submitted work. Its failures are only logged, not
            // rethrown.
            future.get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // The Future is not cancelled here, so the runnable can still finish later on the
            // executor after this method returns.
            UALog.e("Application took too long to process push. App may get closed.");
        } catch (InterruptedException e) {
            UALog.e(e, "Failed to wait for notification");
            // Restores the interrupt flag that InterruptedException cleared, so code further up
            // the thread can still see it.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // An exception thrown inside the runnable arrives here wrapped in an
            // ExecutionException.
            UALog.e(e, "Failed to wait for notification");
        }
        countDownLatch.countDown();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            UALog.e(e, "Failed to wait for push.");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void onNewToken(String str) {
        // Take-off is attempted first so that an Airship instance that has not started yet can
        // count as taking off in the check below.
        Autopilot.automaticTakeOff(getApplicationContext());
        // Otherwise this method neither stores nor forwards the token.
        if (UAirship.isFlying() || UAirship.isTakingOff()) {
            // Handed on at once when Airship is flying, else queued until take-off is done.
            UAirship.shared(airship -> FcmPushProvider.setRegistrationToken(str));
        }
    }
}
