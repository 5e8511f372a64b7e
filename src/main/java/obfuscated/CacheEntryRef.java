/*
 * Weak reference to a ViewDataBinding that is enqueued on the given ReferenceQueue once the
 * binding is collected. Alongside it, the reference holds an id and a current value that is
 * released through a TargetListener.
 */
package obfuscated;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CacheEntryRef<T> extends WeakReference<ViewDataBinding> {
    public final int id;
    public final TargetListener<T> releaser;
    public T value;

    public CacheEntryRef(ViewDataBinding viewDataBinding, int id, TargetListener<T> releaser, ReferenceQueue<ViewDataBinding> referenceQueue) {
        super(viewDataBinding, referenceQueue);
        this.id = id;
        this.releaser = releaser;
    }

    // Detaches the current target, if any, and reports whether one was attached.
    public final boolean release() {
        T value = this.value;
        boolean released = value != null;
        if (released) {
            this.releaser.removeTarget(value);
        }
        // The value is cleared even when nothing was attached, so a second release returns false.
        this.value = null;
        return released;
    }
}
