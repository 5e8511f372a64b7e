/*
 * Executes each submitted task on the given Choreographer's next frame instead of immediately, by
 * wrapping the task in a frame callback.
 */
package obfuscated;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A new wrapper is made per task, so submitting the same runnable twice posts two separate
        // frame callbacks.
        ChoreographerRunnable frameCallback = new ChoreographerRunnable(runnable);
        this.choreographer.postFrameCallback(frameCallback);
    }
}
