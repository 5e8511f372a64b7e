/*
 * Wraps a Runnable as a task tied to a submission time and a task scope, and always reports back
 * to the scope once it has run.
 */
package obfuscated

class ScheduledTask(
    val runnable: Runnable,
    submissionTime: Long,
    taskScope: TaskScope
) : ScheduledTaskBase(submissionTime, taskScope) {

    /**
     * afterTask runs even when the runnable throws, and the exception still propagates.
     */
    override fun run() {
        try {
            runnable.run()
        } finally {
            taskScope.afterTask()
        }
    }

    override fun toString(): String {
        // Builds text from the runnable's simple class name, the CoreUtils.identityHexString
        // value, the submission time and the scope, e.g. "Task[Worker@…, 100, …]".
        return "Task[" + runnable.javaClass.simpleName + "@" + CoreUtils.identityHexString(runnable) + ", " + submissionTime + ", " + taskScope + "]"
    }
}
