/*
 * Adds or removes this monitor's listener on the ConnectivityReceiverManager found for the
 * application context. That manager counts its listeners: its own monitor is registered when a
 * listener arrives while it is unregistered, and unregistered once the last listener leaves. Both
 * operations hold the manager's lock, so the listener collection and the registered flag change
 * together.
 */
package obfuscated;

import android.content.Context;

public final class ConnectivityMonitor implements NetworkMonitor {
    public final Context appContext;
    public final NetworkMonitor.Listener listener;

    public ConnectivityMonitor(Context context, ImageRequestManager.ConnectivityListener connectivityListener) {
        // The application context is kept so that register and unregister look up the manager with
        // the same context, not the caller's.
        this.appContext = context.getApplicationContext();
        this.listener = connectivityListener;
    }

    @Override
    public final void register() {
        ConnectivityReceiverManager manager = ConnectivityReceiverManager.getInstance(this.appContext);
        NetworkMonitor.Listener listener = this.listener;
        synchronized (manager) {
            manager.listeners.add(listener);
            if (!manager.registered && !manager.listeners.isEmpty()) {
                // registered takes the monitor's return value, so a failed register leaves it
                // false and the next register call tries again.
                manager.registered = manager.monitor.register();
            }
        }
    }

    @Override
    public final void unregister() {
        ConnectivityReceiverManager manager = ConnectivityReceiverManager.getInstance(this.appContext);
        NetworkMonitor.Listener listener = this.listener;
        synchronized (manager) {
            manager.listeners.remove(listener);
            if (manager.registered && manager.listeners.isEmpty()) {
                manager.monitor.unregister();
                manager.registered = false;
            }
        }
    }

    /**
     * Does nothing; listener removal happens only through unregister.
     */
    @Override
    public final void onDestroy() {
    }
}
