/*
 * Fans the three lifecycle events out to a set of tracked targets that is held weakly.
 */
package obfuscated;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so membership uses equals and hashCode, and an entry drops out once
     * its target is garbage collected without an explicit removal.
     */
    public final Set<TrackedTarget<?>> listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((TrackedTarget) it.next()).onStop();
        }
    }
}
