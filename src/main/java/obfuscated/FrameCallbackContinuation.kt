package obfuscated

import android.view.Choreographer
import androidx.compose.runtime.DefaultChoreographerFrameClock

/**
 * A [Choreographer.FrameCallback] that runs [block] for the frame time and resumes
 * [continuation] with its result or failure.
 */
class FrameCallbackContinuation(
    continuation: kotlinx.coroutines.c<Any?>,
    internal val block: (Long) -> Any?,
) : Choreographer.FrameCallback {
    internal val continuation: ResumableContinuation<Any?> = continuation

    override fun doFrame(frameTimeNanos: Long) {
        DefaultChoreographerFrameClock
        // An exception from block is caught and resumes the continuation as a failure instead of
        // being thrown from doFrame.
        continuation.resumeWith(runCatching { block.invoke(frameTimeNanos) })
    }
}
