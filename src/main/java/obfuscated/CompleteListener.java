/*
 * Forwards a finished task to a success callback. When the task passes its n() check and a
 * callback is present, it posts a SuccessNotifier carrying this listener and the task to the
 * executor, so the callback runs on the executor and not on the completing thread.
 */
package obfuscated;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class CompleteListener implements CompletionListener {
    public final Object lock = new Object();
    @Nullable
    public final SuccessCallback callback;
    public final Executor executor;

    public CompleteListener(Executor executor, SuccessCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onComplete(q55 task) {
        if (task.n()) {
            // The callback is read under the lock; a null callback ends the call without posting
            // anything.
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }
}
