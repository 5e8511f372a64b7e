/*
 * Carries three untyped slots whose meaning depends on the interface method called. then opens the
 * Remote Config realtime HTTP connection from an auth-token task and an installation-ID task.
 * continueWith stores a newly fetched messaging token and announces it when it changed.
 * attachCompleter starts GlRenderer initialization for a future. Each method casts the slots
 * differently, so the constructor arguments must match the method the object is registered for.
 */
package obfuscated;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class TokenUpdater implements CallbackToFutureAdapter.Resolver, TaskListener, TaskContinuation {
    public final Object first;
    public final Object second;
    public final Object third;

    public TokenUpdater(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The taskResult argument is ignored, and the outcome comes from the two tasks in second and
     * third. The auth-token task is checked first, so when both failed its error is the one
     * reported.
     */
    @Override
    public final Object then(TaskResult taskResult) {
        CompletedTaskResult result;
        com.google.firebase.remoteconfig.internal.d client = (com.google.firebase.remoteconfig.internal.d) this.first;
        TaskResult task = (TaskResult) this.second;
        TaskResult task2 = (TaskResult) this.third;
        int[] values = com.google.firebase.remoteconfig.internal.d.p;
        client.getClass();
        if (!task.isSuccessful()) {
            result = TaskResults.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", task.getException()));
        } else if (task2.isSuccessful()) {
            HttpURLConnection httpURLConnection;
            try {
                // The URL comes from client.c(). An IOException from opening or from configuring
                // the connection in j is returned as a failed task rather than thrown.
                httpURLConnection = (HttpURLConnection) client.c().openConnection();
                String token = ((QuotaRecord) task.getResult()).getName();
                client.j(httpURLConnection, (String) task2.getResult(), token);
            } catch (IOException e) {
                return TaskResults.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
            }
            // On success the task holds a connection that j has already configured with the
            // installation ID and token.
            result = TaskResults.forResult(httpURLConnection);
        } else {
            result = TaskResults.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", task2.getException()));
        }
        return result;
    }

    /**
     * Persists the token for one sender, then announces it if it changed, and returns it as a
     * completed task. For example, the default app with sender "123" gets the key "|T|123|*",
     * because its key prefix is empty.
     */
    @Override
    public final TaskResult continueWith(Object obj) {
        String token = (String) obj;
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String sender = (String) this.second;
        com.google.firebase.messaging.a.a_2 cachedToken = (com.google.firebase.messaging.a.a_2) this.third;
        com.google.firebase.messaging.a store = FirebaseMessaging.c(firebaseMessaging.d);
        AppInstance app = firebaseMessaging.a_4;
        app.ensureActive();
        String keyPrefix = "[DEFAULT]".equals(app.name) ? "" : app.getKeyPrefix();
        String appVersion = firebaseMessaging.j.a();
        // Locks the store so that this write does not interleave with other code that synchronizes
        // on the same store.
        synchronized (store) {
            String serialized = com.google.firebase.messaging.a.a_2.a(System.currentTimeMillis(), token, appVersion);
            // A null serialization skips the write entirely, and commit writes synchronously
            // before the lock is released.
            if (serialized != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(keyPrefix + "|T|" + sender + "|*", serialized);
                edit.commit();
            }
        }
        // Only the default app announces a changed token
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            AppInstance currentApp = firebaseMessaging.a_4;
            currentApp.ensureActive();
            if ("[DEFAULT]".equals(currentApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.ensureActive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + currentApp.name);
                }
                // The new token travels as the "token" extra of a NEW_TOKEN intent, dispatched
                // through the messaging instance's context.
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new IntentDispatcher(firebaseMessaging.d).dispatch(intent);
            }
        }
        // The result is the fetched token, whether or not it was announced.
        return TaskResults.forResult(token);
    }

    /**
     * Schedules renderer initialization through execute and passes the completer into the
     * scheduled task, which owns completing it. The returned string only labels the future.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        GlRenderer this_glRenderer = (GlRenderer) this.first;
        RendererSettings surfaceRequest = (RendererSettings) this.second;
        SessionSettings sessionConfig = (SessionSettings) this.third;
        this_glRenderer.getClass();
        this_glRenderer.execute(new androidx.camera.camera2.internal.c(this_glRenderer, surfaceRequest, sessionConfig, completer, 1), new FallbackAction());
        return "Init GlRenderer";
    }
}
