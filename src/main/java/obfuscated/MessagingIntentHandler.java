/*
 * Routes incoming messaging intents either to a shared service connection or to a task run on a
 * local executor. handleIntent first moves a base64 raw payload into a byte-array extra. It then
 * picks the path from the platform version, the app's target SDK and the intent's foreground flag.
 * startService owns the lazily created ServiceMessenger that all its callers share.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

public final class MessagingIntentHandler {
    /**
     * Lock used to create the connection manager, as only one instance of that is needed.
     */
    public static final Object lock = new Object();

    /** A lazy initialized manager of service connections */
    public static ServiceMessenger connectionManager;

    public final TaskExecutor taskSource = new TaskExecutor();

    public final Context context;

    public MessagingIntentHandler(Context context) {
        this.context = context;
    }

    /**
     * Sends the intent through the shared service connection.
     */
    public static TaskResult<Integer> startService(Context context, Intent intent, boolean delayedComplete) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        ServiceMessenger serviceMessenger;
        // Creation and read both happen under lock, so concurrent callers get the same
        // ServiceMessenger.
        synchronized (lock) {
            if (connectionManager == null) {
                connectionManager = new ServiceMessenger(context);
            }
            serviceMessenger = connectionManager;
        }
        // With delayedComplete, the intent is sent without waiting and the task completes at once
        // with -1. Otherwise the result follows sendIntent through the success and failure
        // listeners.
        if (delayedComplete) {
            if (ServiceAvailability.getInstance().isSupported(context)) {
                IntentDispatcher.send(context, serviceMessenger, intent);
            } else {
                serviceMessenger.sendIntent(intent);
            }
            return Tasks.forResult(-1);
        }
        TaskResult<Integer> intSendResult = serviceMessenger.sendIntent(intent);
        return intSendResult.continueWith(new SuccessListener(), new FailureListener());
    }

    public final TaskResult<Integer> handleIntent(Intent intent) {
        String raw64 = intent.getStringExtra("gcm.rawData64");
        boolean receiverForeground = false;
        if (raw64 != null) {
            // Base64 flag 0 selects the default decoding; malformed text throws
            // IllegalArgumentException before any routing.
            intent.putExtra("rawData", Base64.decode(raw64, 0));
            intent.removeExtra("gcm.rawData64");
        }
        boolean atLeastO = PlatformVersionCheck.isAtLeastO();
        boolean useService = atLeastO && this.context.getApplicationInfo().targetSdkVersion >= 26;
        // 0x10000000: the intent was sent with the foreground receiver flag
        if ((intent.getFlags() & 268435456) != 0) {
            receiverForeground = true;
        }
        if (useService && !receiverForeground) {
            // Reached only with receiverForeground false, so startService takes the waiting path
            // here.
            return startService(this.context, intent, receiverForeground);
        }
        IntentTask task = new IntentTask(this.context, intent);
        return Tasks.call(this.taskSource, task).continueWithTask(this.taskSource, new IntentContinuation(this.context, intent, receiverForeground));
    }
}
