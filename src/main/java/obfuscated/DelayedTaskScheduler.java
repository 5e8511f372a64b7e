/*
 * Defers scheduling: it keeps an executor, a Callable, a delay and its unit. Only when schedule is
 * called with a completion does it wrap the task and that completion in a CallableTask. It then
 * submits the CallableTask to the executor's scheduled service.
 */
package obfuscated;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskScheduler implements ScheduledFutureBridge.Scheduler
{
    public final Callable task;
    public final TimeUnit unit;
    public final ScheduledExecutor scheduler;
    public final long delay;
    
    public DelayedTaskScheduler(final ScheduledExecutor scheduler, final Callable task, final long delay, final TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }
    
    @Override
    public final ScheduledFuture schedule(final ScheduledFutureBridge.Completion completion) {
        final ScheduledExecutor scheduledExecutor = this.scheduler;
        // The completion is only known here, so a new CallableTask is built on each call; calling
        // schedule twice submits two separate runs.
        final CallableTask callableTask = new CallableTask(scheduledExecutor, this.task, completion);
        return scheduledExecutor.scheduledService.schedule(callableTask, this.delay, this.unit);
    }
}
