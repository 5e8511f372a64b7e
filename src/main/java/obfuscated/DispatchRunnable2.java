/*
 * Runs one of several fixed actions on a target object, chosen by an integer code given at
 * construction. Each case casts target to the type that case expects, so a mismatched code and
 * target fail with ClassCastException when run. Any throwable, checked or not, leaves run
 * unchanged through rethrow.
 */
package obfuscated;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import java.io.Closeable;

public final class DispatchRunnable2 implements Runnable {
    public final Object target;
    /**
     * Selects the case in run; any value outside 0 to 5 takes the default branch.
     */
    public final int code;

    public DispatchRunnable2(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (code) {
                case 0:
                    AppCompatDelegate.a((Context) target);
                    return;
                case 1:
                    ((ActionCallback) target).invoke();
                    return;
                case 2:
                    ((CallbackToFutureAdapter.a) target).b(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    return;
                case 3:
                    Fragment.d((Fragment) target);
                    return;
                case 4:
                    ResourceHolder holder = (ResourceHolder) target;
                    // Under the holder's lock it marks the holder closed, cancels its cancellable,
                    // then closes the resource if one is set. An IOException from close passes
                    // through rethrow unwrapped.
                    synchronized(holder.lock) {
                        holder.isOpen = false;
                        holder.cancellable.cancel();
                        Closeable resource = holder.resource;
                        if (resource != null) {
                            resource.close();
                            kotlin.Unit unit = kotlin.Unit.INSTANCE;
                        }
                        return;
                    }
                case 5:
                    Intrinsics.checkNotNullParameter((NoOpImpl) target, "this$0");
                    throw null;
                default:
                    androidx.work.impl.background.systemalarm.c.c((androidx.work.impl.background.systemalarm.c) target);
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword here only satisfies the compiler's flow
            // analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones from close(), without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
