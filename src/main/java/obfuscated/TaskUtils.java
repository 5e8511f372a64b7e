/*
 * Waits a bounded time for a task result, then returns its value or throws according to the task's
 * final state. A CompletionListener holding a one-count latch is attached as a continuation on a
 * dedicated executor, so the continuation never needs the blocked thread. The executor is shared
 * by every call.
 */
package obfuscated;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {
    public static final ExecutorService continuationExecutor = ExecutorUtils.newExecutor("awaitEvenIfOnMainThread task continuation executor");
    private TaskUtils() {
    }

    public static <T> T await(TaskResult<T> result) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        CompletionListener listener = new CompletionListener(latch);
        result.continueWith(continuationExecutor, listener);
        // The main thread waits a shorter time than worker threads
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            latch.await(4L, TimeUnit.SECONDS);
        } else {
            latch.await(3L, TimeUnit.SECONDS);
        }
        // Checks run in the order succeeded, canceled, failed, unfinished. For example, a task
        // still running after 3 s on the main thread ends in TimeoutException.
        if (result.isSuccessful()) {
            return result.getResult();
        } else if (result.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (result.isComplete()) {
            throw new IllegalStateException(result.getException());
        } else {
            throw new TimeoutException();
        }
    }
}
