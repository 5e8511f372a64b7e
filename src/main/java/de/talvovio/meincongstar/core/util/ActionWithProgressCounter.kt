package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * Functional class which holds a block and a progress counter flow, which allows to operate the
 * class similar to a semaphore. If a block is running, it can be used to show a progress that will vanish
 * if all blocks are done again.
 *
 */
class ActionWithProgressCounter(
    private val progressCounter: MutableStateFlow<Int>,
    private val block: suspend () -> Unit,
) {
    var errorHandler: (suspend (Throwable) -> Unit)? = null

    fun launchIn(scope: CoroutineScope, delayProgress: Boolean) {
        // Captured once at launch, so changing errorHandler later does not affect an already
        // launched block.
        val errorHandler = errorHandler
        val incrementBlock = { progressCounter.value = progressCounter.value + 1 }
        // Clamped at zero, so an extra decrement leaves the counter at 0 instead of -1.
        val decrementBlock = {
            progressCounter.value = max(0, progressCounter.value - 1)
        }
        scope.launch {
            var incremented = false
            val job = launch {
                // with delayProgress the progress is only shown after 500 ms
                if (delayProgress) delay(500)
                incrementBlock()
                incremented = true
            }
            try {
                block()
            } catch (ex: Throwable) {
                if (ex is CancellationException) {
                    // do nothing
                } else {
                    errorHandler?.invoke(ex) ?: throw ex
                }
            } finally {
                // Cancelling and joining first pairs every increment with exactly one later decrement,
                // so a late increment cannot leave the counter above zero.
                withContext(NonCancellable) { job.cancelAndJoin() }
                if (incremented) decrementBlock()
            }
        }
    }

}
