package de.talvovio.meincongstar.core.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Functional class which holds a block and a showprogress flow, which allows to modify a boolean
 * state which can be used to show a progress indicator.
 *
 */
class ActionWithProgress(
    private val showProgress: MutableStateFlow<Boolean>,
    private val block: suspend () -> Unit,
) {
    var errorHandler: (suspend (Throwable) -> Unit)? = null

    fun launchIn(scope: CoroutineScope, delayProgress: Boolean) {
        // Captured once at launch, so changing errorHandler later does not affect an already
        // launched block.
        val errorHandler = errorHandler
        val incrementBlock = { showProgress.value = true }
        val decrementBlock = { showProgress.value = false }

        scope.launch {
            val job = launch {
                // with delayProgress the progress is only shown after 500 ms
                if (delayProgress) delay(500)
                incrementBlock()
            }
            try {
                block()
            } catch (ex: Throwable) {
                if (ex is CancellationException) {
                    // do nothing
                } else {
                    // Cancellation is swallowed; other errors go to the handler, or are rethrown
                    // to the scope without one.
                    errorHandler?.invoke(ex) ?: throw ex
                }
            } finally {
                // Cancelling first means the flag is not set if block ends within the delay, and
                // is always cleared afterwards.
                job.cancel()
                decrementBlock()
            }
        }
    }

}
