/*
 * Action that, when executed, passes its stored Task to the scheduler's handle method.
 */
package obfuscated

internal class ScheduledJob(
    private val scheduler: ConnectivityCallbacks,
    private val job: Task
) : Action {
    override fun execute() {
        scheduler.handle(job)
    }
}
