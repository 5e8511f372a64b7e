/*
 * Bridges an Airship JobResult into a WorkManager ListenableWorker.Result by completing the
 * CallbackToFutureAdapter completer that was passed in.
 */
package obfuscated;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.urbanairship.job.JobResult;

public final class JobResultCallback implements Callback {
    public final CallbackToFutureAdapter.Completer completer;

    public JobResultCallback(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void accept(Object obj) {
        // Branches on the enum ordinal, so they depend on JobResult's declaration order.
        int ordinal = ((JobResult) obj).ordinal();
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Ordinals above 2 return without completing the future.
                    return;
                }
            } else {
                completer.set(new ListenableWorker.Result.Retry());
            }

            completer.set(new ListenableWorker.Result.Failure());
        }

        completer.set(new ListenableWorker.Result.Success());
    }
}
