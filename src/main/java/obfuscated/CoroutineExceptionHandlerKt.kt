package obfuscated

import kotlin.coroutines.CoroutineContext

/**
 * Hands [exception] to the [CoroutineExceptionHandler] of [context] if there is one,
 * otherwise to the fallback handling.
 *
 * It is crucial that this method does _not rethrow_ the [exception].
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[CoroutineExceptionHandler.Key]?.let {
            it.handleException(context, exception)
            // Returning here stops the fallback from reporting the same exception a second time.
            return
        }
    } catch (t: Throwable) {
        // The handler itself failed: report its failure with the original exception attached
        var error = exception
        // A handler that rethrows the same exception has it passed on unwrapped, since an
        // exception cannot be added as suppressed to itself.
        if (exception !== t) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
            wrapped.addSuppressed(exception)
            error = wrapped
        }
        // The handler's failure goes to the fallback with the original exception attached, and
        // nothing is rethrown.
        MsisdnUtils.handleUncaughtException(context, error)
        return
    }
    // If a handler is not present in the context, use the fallback handling
    MsisdnUtils.handleUncaughtException(context, exception)
}
