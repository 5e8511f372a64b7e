/*
 * Handles a closed item for an owner. Under the lock in owner.a it decrements owner.b, closes the
 * owner when owner.c is set and owner.b reaches zero, and reads owner.f.
 */
package obfuscated;

import androidx.camera.core.g;
import androidx.camera.core.l;
import androidx.camera.core.o;

public final class PendingCloseCallback implements g.a {

    public final o owner;

    public PendingCloseCallback(o owner) {
        this.owner = owner;
    }

    @Override
    public final void c(l closedItem) throws Exception {
        o owner = this.owner;
        g.a listener;
        synchronized (owner.a) {
            owner.b--;
            // Close the owner once it is marked closed and nothing is outstanding.
            if (owner.c && owner.b == 0) {
                owner.close();
            }
            listener = owner.f;
        }
        // Runs after the synchronized block, so the listener is called without the owner's lock
        // held.
        if (listener != null) {
            listener.c(closedItem);
        }
    }

}
