/*
 * Callable that flushes the key map held in a shared PendingKeys state to the outer target. Under
 * the state's lock it takes a snapshot of the map and clears the changed mark. The write itself
 * happens after the lock is released.
 */
package obfuscated;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class CacheWriteTask implements Callable {

    public final MetadataHolder.PendingKeys state;

    public CacheWriteTask(MetadataHolder.PendingKeys anchor) {
        this.state = anchor;
    }

    // Writes the key map only if it was marked as changed, then clears the mark.
    @Override
    public final Object call() {
        Map map;
        // Cleared before the mark is read, so anything that checks pending after this point sees
        // null.
        this.state.pending.set(null);
        synchronized (this.state) {
            if (this.state.markedRef.isMarked()) {
                map = ((KeyValueMap)((Object) this.state.markedRef.getReference())).toMap();
                AtomicMarkableReference atomicMarkableReference = this.state.markedRef;
                atomicMarkableReference.set((KeyValueMap)((Object) atomicMarkableReference.getReference()), false);
            } else {
                map = null;
            }
        }
        if (map != null) {
            this.state.outer.target.writeKeys(this.state.outer.key, map, this.state.tag);
        }
        return null;
    }
}
