/*
 * Checks a mode value, and resumes a continuation with the outcome read from a coroutine's state.
 * The resume goes either through the continuation's own resumeWith or straight to its wrapped
 * delegate inside an adjusted thread context.
 */
package obfuscated

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.internal.ThreadContextKt

/**
 * True only for modes 1 and 2; any other value, including 0 and negatives, gives false.
 */
fun isActiveState(mode: Int): Boolean {
    return mode == 1 || mode == 2
}

/**
 * If f(state) returns an exception, the continuation resumes with it as a failure; otherwise it
 * resumes with g(state) as the value. With undispatched set, continuation must be a DispatchedCall
 * or the cast throws.
 */
fun <T> kotlinx.coroutines.i<T>.resumeDispatched(
    continuation: Continuation<T>,
    undispatched: Boolean
) {
    val state = i()
    val exception = f(state)
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(g(state))
    }
    if (undispatched) {
        val dispatched = continuation as DispatchedCall<T>
        val delegate = dispatched.continuation
        val context = delegate.context
        // The value from ThreadContextKt.c is kept so the finally block can pass it back to
        // ThreadContextKt.a, even when resumeWith throws.
        val oldValue = ThreadContextKt.c(context, dispatched.countOrElement)
        val undispatchedCoroutine = if (oldValue != ThreadContextKt.a) {
            CoroutineContextKt.d(delegate, context, oldValue)
        } else {
            null
        }
        try {
            delegate.resumeWith(result)
        } finally {
            // The restore is skipped only when an undispatched coroutine exists and its
            // clearThreadContext returns false.
            if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                ThreadContextKt.a(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}
