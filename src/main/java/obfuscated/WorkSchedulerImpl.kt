/*
 * Turns each start or stop request into a runnable and passes it to the task executor, which later
 * invokes the processor.
 */
package obfuscated

public class WorkSchedulerImpl(public val processor: WorkProcessor, public val workTaskExecutor: WorkTaskExecutor) : WorkScheduler {
	override fun startWork(workSpecId: ProductChangeWrapper) {
		this.workTaskExecutor.executeTask(StartWorkRunnable(this.processor, workSpecId, null))
	}

	override fun stopWork(workSpecId: ProductChangeWrapper) {
		// Stopping without a reason uses the default reason code -512.
		this.stopWork(workSpecId, -512)
	}

	override fun stopWork(workSpecId: ProductChangeWrapper, reason: Int) {
		this.workTaskExecutor.executeTask(StopWorkRunnable(this.processor, workSpecId, false, reason))
	}

	/**
	 * Does the same as the two-argument stopWork.
	 */
	override fun stopWorkWithReason(workSpecId: ProductChangeWrapper, reason: Int) {
		this.stopWork(workSpecId, reason)
	}
}
