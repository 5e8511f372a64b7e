package obfuscated

import kotlin.coroutines.CoroutineContext

/**
 * Wrapper for the [delegate] continuation that reports [context] instead of the delegate's own.
 */
class ContextContinuation<T>(
    val delegate: Continuation<T>,
    context: CoroutineContext,
) : Continuation<T>, Successor {
    override val context: CoroutineContext = context

    /**
     * The result passes to delegate unchanged; only context differs.
     */
    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    override fun next(): Successor? {
        // Null when delegate is not a Successor, which ends the chain.
        return delegate as? Successor
    }
}
