package unnamed;

import kotlinx.coroutines.l;

import obfuscated.CancelHandle;
import obfuscated.LaunchedJob;
import obfuscated.ParameterChecks;

/**
 * Cancel handle passed to the emitter; cancel() forwards to the wrapped launched job.
 */
public final class JobCancellable implements CancelHandle {
    public final l job;

    public JobCancellable(LaunchedJob job) {
        this.job = job;
    }

    @Override
    public final void cancel() {
        l job = this.job;
        ParameterChecks.checkNotNullParameter(job, "$job");
        job.f(null);
    }
}
