package obfuscated

import kotlinx.coroutines.Job

/**
 * Handle whose dispose does nothing, which has no parent and ignores child cancellation.
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    /**
     * Does nothing, so it can be called any number of times.
     */
    override fun dispose() {}
    /**
     * Returns false for every cause.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
