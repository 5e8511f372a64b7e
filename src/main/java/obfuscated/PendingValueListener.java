/*
 * Reacts to boolean value changes. On the first false value while the shared pending flag is set,
 * it sends JsonValue.DEFAULT to the listener and then clears the flag.
 */
package obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingValueListener implements Callback {
    public final Callback2 listener;
    public final AtomicBoolean pending;

    public PendingValueListener(AtomicBoolean atomicBoolean, Callback2 callback2) {
        this.pending = atomicBoolean;
        this.listener = callback2;
    }

    @Override
    public final void onValueChanged(Object obj) {
        // A true value, or a flag already cleared, returns without calling the listener.
        if (((Boolean) obj).booleanValue() || !this.pending.get()) {
            return;
        }
        JsonValue jsonValue = JsonValue.DEFAULT;
        this.listener.accept(jsonValue);
        // Clearing the flag stops later false values from delivering again.
        this.pending.set(false);
    }
}
