/*
 * Runs submitted runnables one at a time, in submission order, on a wrapped executor. execute
 * queues a SerialTask under lock and starts it only when nothing is active. Each SerialTask, once
 * finished, takes the same lock and hands over the next, so the chain runs until the queue is
 * empty.
 */
package obfuscated;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements TaskExecutor {
    /**
     * The task currently handed to the executor, or null when idle; this class changes it only
     * while holding lock.
     */
    public Runnable active;
    public final Executor executor;
    public final ArrayDeque<SerialTask> tasks;
    public final Object lock;

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    /**
     * The running task has already been polled out of the queue, so only waiting tasks count here.
     */
    public final boolean hasPendingTasks() {
        boolean z;
        synchronized (this.lock) {
            z = !this.tasks.isEmpty();
        }
        return z;
    }

    /**
     * Has no lock of its own; both callers hold lock. An empty queue sets active to null, so the
     * next execute restarts the chain.
     */
    public final void scheduleNext() {
        Runnable poll = this.tasks.poll();
        this.active = poll;
        if (poll != null) {
            this.executor.execute(poll);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new SerialTask(this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    public static final class SerialTask implements Runnable {
        public final SerialExecutor serialExecutor;
        public final Runnable runnable;

        public SerialTask(SerialExecutor serialExecutor, Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            // The finally block passes control on even when the runnable throws, so later tasks
            // still run.
            try {
                this.runnable.run();
            } finally {
                synchronized (this.serialExecutor.lock) {
                    this.serialExecutor.scheduleNext();
                }
            }
        }
    }
}
