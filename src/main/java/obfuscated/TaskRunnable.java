/*
 * Runs one of several deferred actions on a target object, picked by the int type given at
 * construction. Most cases call a single method on the cast target. Type 1 clears a pending state
 * under a lock and hands on any waiting item. Type 4 does not do the work itself but queues a new
 * task on the scheduler. The default case guards a display-finished callback so its exceptions are
 * logged instead of thrown.
 */
package obfuscated;

import androidx.camera.core.j;
import androidx.camera.core.l;
import androidx.camera.core.o;
import androidx.work.impl.background.systemalarm.c;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.urbanairship.UALog;
import com.urbanairship.iam.AdapterWrapper;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Under owner.u, clears w and, if an item is pending in v, takes it out before passing it to
     * f, so a later call finds nothing pending and cannot hand the same item over twice.
     */
    private final void clearPendingState() {
        j owner = (j) this.target;
        // Holding owner.u keeps both field updates and the hand-off together for any code that
        // locks the same object.
        synchronized (owner.u) {
            owner.w = null;
            l pending = owner.v;
            if (pending != null) {
                owner.v = null;
                owner.f(pending);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((o) this.target).c();
                return;
            case 1:
                clearPendingState();
                return;
            case 2:
                FlowUtils this$0 = (FlowUtils) this.target;
                Intrinsics.f(this$0, "this$0");
                this$0.getClass();
                this$0.getClass();
                Intrinsics.m("observer");
                throw null;
            case 3:
                c handler = (c) this.target;
                c.b(handler);
                return;
            case 4:
                WorkScheduler scheduler = (WorkScheduler) this.target;
                // getClass throws NullPointerException for a null scheduler before anything is
                // queued.
                scheduler.getClass();
                ObfuscatedCallbacks obfuscatedCallbacks = new ObfuscatedCallbacks(1, scheduler);
                // The new task is added to the scheduler's own queue rather than run on the
                // current thread.
                scheduler.taskQueue.enqueue(obfuscatedCallbacks);
                return;
            case 5:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                carouselLayoutManager.W0();
                return;
            // Reached for every type other than 0 to 5.
            default:
                AdapterWrapper adapterWrapper = (AdapterWrapper) this.target;
                adapterWrapper.getClass();
                try {
                    // Exceptions from b are logged and swallowed, so run returns normally; Errors
                    // are not caught and still propagate.
                    adapterWrapper.f.b();
                    return;
                } catch (Exception e) {
                    UALog.e(e, "AdapterWrapper - Exception during onDisplayFinished().");
                    return;
                }
        }
    }
}
