/*
 * Wraps one processor.startWork call, with its work id and optional runtime extras, as a Runnable
 * for an executor.
 */
package obfuscated

import androidx.work.WorkerParameters

internal class StartWorkRunnable(private val processor: WorkProcessor, private val workSpecId: ProductChangeWrapper, private val runtimeExtras: WorkerParameters.RuntimeExtras?) : Runnable {
	override fun run() {
		this.processor.startWork(this.workSpecId, this.runtimeExtras)
	}
}
