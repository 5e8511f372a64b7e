/*
 * Keeps a set of state listeners and ties one broadcast receiver's registration to whether that
 * set is empty. registerListener and unregisterListener are synchronized, throw
 * NullPointerException on a null listener, change the set and then call updateReceiver. That
 * method builds and registers a receiver, built with this registry, when the first listener
 * arrives, and unregisters and drops it once the set empties again.
 */
package obfuscated;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public abstract class BroadcastListenerRegistry {

    public final PlayCoreLogger logger;
    public final HashSet listeners = new HashSet();
    public final IntentFilter intentFilter;
    /**
     * Null whenever no receiver is registered; updateReceiver sets and clears it together with the
     * actual registration.
     */
    public ListenerBroadcastReceiver receiver = null;

    public final Context context;

    public BroadcastListenerRegistry(PlayCoreLogger logger, IntentFilter intentFilter, Context context) {
        this.logger = logger;
        this.intentFilter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context only when getApplicationContext returns null.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public final synchronized void registerListener(StateListener listener) {
        this.logger.log("registerListener");
        if (listener != null) {
            this.listeners.add(listener);
            updateReceiver();
        } else {
            throw new NullPointerException("Registered Play Core listener should not be null.");
        }
    }

    public final synchronized void unregisterListener(StateListener listener) {
        this.logger.log("unregisterListener");
        if (listener != null) {
            this.listeners.remove(listener);
            updateReceiver();
        } else {
            throw new NullPointerException("Unregistered Play Core listener should not be null.");
        }
    }

    // Registers the receiver while listeners exist and unregisters it once none remain.
    public final void updateReceiver() {
        HashSet hashSet = this.listeners;
        Context context = this.context;
        if (!hashSet.isEmpty() && this.receiver == null) {
            ListenerBroadcastReceiver newReceiver = new ListenerBroadcastReceiver(this);
            this.receiver = newReceiver;
            // On API 33 and above registration goes through ReceiverCompat; older versions call
            // Context.registerReceiver directly.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.register(context, newReceiver, this.intentFilter);
            } else {
                context.registerReceiver(newReceiver, this.intentFilter);
            }
        }
        if (hashSet.isEmpty()) {
            ListenerBroadcastReceiver currentReceiver = this.receiver;
            // The null check keeps unregisterReceiver from being called for a receiver that was
            // never registered or was already removed.
            if (currentReceiver != null) {
                context.unregisterReceiver(currentReceiver);
                this.receiver = null;
            }
        }
    }
}
