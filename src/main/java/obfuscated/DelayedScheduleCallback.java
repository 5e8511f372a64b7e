package obfuscated;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The task, delay and unit are fixed at construction; the runner is supplied only when schedule is
 * called.
 */
public final class DelayedScheduleCallback implements ScheduleRegistry.ScheduleFunction {

  /**
   * Scheduler to run the delayed task on
   */
  public final ScheduledExecutor scheduler;

  /**
   * Task to delay
   */
  public final Runnable task;

  /**
   * Execution delay
   */
  public final long delay;

  /**
   * Represents the unit of the execution delay
   */
  public final TimeUnit unit;

  /**
   * Constructor
   * @param scheduler Scheduler to run the delayed task on
   * @param task Task to delay
   * @param delay Execution delay
   * @param unit Represents the unit of the execution delay
   */
  public DelayedScheduleCallback(ScheduledExecutor scheduler, Runnable task, long delay, TimeUnit unit) {
    this.scheduler = scheduler;
    this.task = task;
    this.delay = delay;
    this.unit = unit;
  }

  @Override
  public final ScheduledFuture schedule(ScheduleRegistry.Runner runner) {
    ScheduledExecutor scheduler = this.scheduler;
    // Each call builds a new wrapper, so every scheduling gets its own runner and future. That
    // future can cancel that run alone.
    MultiRunnable delayedTask = new MultiRunnable(3, scheduler, task, runner);
    return scheduler.executor.schedule(delayedTask, delay, unit);
  }
}
