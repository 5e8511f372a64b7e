/*
 * Runs a connection supervisor's two delayed jobs on its handler. Message 0 unbinds and forgets a
 * connection whose client set is empty. Message 1 reports a connection still in state 3 as
 * disconnected after a timeout. Both paths look up the ConnectionState by the ComponentKey in
 * message.obj while holding the lock on the supervisor's connections map, which is the state they
 * share with the supervisor.
 */
package obfuscated;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionHandlerCallback implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public ConnectionHandlerCallback(ConnectionSupervisor connectionSupervisor) {
        this.supervisor = connectionSupervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                // Unknown message codes return false, so the Handler falls back to its own
                // handleMessage.
                return false;
            }
            // Binding timed out: report the connection as disconnected
            synchronized (this.supervisor.connections) {
                ComponentKey key = (ComponentKey) message.obj;
                ConnectionState state = (ConnectionState) this.supervisor.connections.get(key);
                // A state that was removed, or that has left state 3 before the timeout fires, is
                // left alone.
                if (state != null && state.state == 3) {
                    Log.e("GmsClientSupervisor",
                            "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(key)),
                            new Exception());
                    ComponentName componentName = state.componentName;
                    if (componentName == null) {
                        componentName = null;
                    }
                    // With no recorded component, a placeholder named after the key's package with
                    // the class name "unknown" is reported instead.
                    if (componentName == null) {
                        String packageName = key.packageName;
                        rr3.g(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    state.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        // Unbind a connection that no longer has any clients
        synchronized (this.supervisor.connections) {
            ComponentKey key = (ComponentKey) message.obj;
            ConnectionState state = (ConnectionState) this.supervisor.connections.get(key);
            // A connection that regained a client after the message was posted is kept.
            if (state != null && state.clients.isEmpty()) {
                if (state.bound) {
                    ComponentKey stateKey = state.key;
                    // Drops any pending what-1 timeout for this key, so a later timeout cannot
                    // report a disconnect for a connection already unbound.
                    state.supervisor.handler.removeMessages(1, stateKey);
                    ConnectionSupervisor owner = state.supervisor;
                    owner.connectionTracker.b(owner.context, state);
                    state.bound = false;
                    state.state = 2;
                }
                // Removed from the map whether or not it was still bound.
                this.supervisor.connections.remove(key);
            }
        }
        return true;
    }
}
