/*
 * Cancels each job in callbacks.b, in iteration order, whenever cancel is called.
 */
package obfuscated

import androidx.activity.compose.`BackHandlerKt$a`

private class BackHandlerJobCanceller(private val callbacks: `BackHandlerKt$a`) : CancelHandle {

    override fun cancel() {
        for (job in callbacks.b) {
            job.cancel()
        }
    }
}
