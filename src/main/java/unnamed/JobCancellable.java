/*
 * Wraps a launched job as a cancel handle, so cancelling the handle cancels the job.
 */
package unnamed;

import kotlinx.coroutines.Job;

import obfuscated.CancelHandle;
import obfuscated.LaunchedJob;
import obfuscated.ParameterChecks;

public final class JobCancellable implements CancelHandle {
    public final Job job;

    public JobCancellable(LaunchedJob job) {
        this.job = job;
    }

    @Override
    public final void cancel() {
        Job job = this.job;
        ParameterChecks.checkNotNullParameter(job, "$job");
        // A null cause makes the job use its default cancellation exception.
        job.cancel(null);
    }
}
