/*
 * Holds a LiveData, a suspend block, a timeout, a scope and a completion callback. Its two job
 * references start as null.
 */
package obfuscated

import androidx.lifecycle.CoroutineLiveData
import kotlinx.coroutines.Job

internal class BlockRunner2<T>(
    private val liveData: CoroutineLiveData<T>,
    private val block: suspend SuspendCollector<T>.() -> Unit,
    private val timeoutMillis: Long,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit
) {


    private var runningJob: Job? = null
    private var cancelJob: JobHandle? = null

}
