/*
 * Builds a not-yet-started continuation. When resumed, it calls a two-argument suspend block with
 * a receiver and passes the block's outcome to the given completion. An extension asks a
 * continuation for its interceptor-wrapped form. Suppressing the invisible-member checks lets this
 * code extend the standard library's internal continuation base classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

public object CoroutineUtils {

    public fun createCoroutineUnintercepted(
        receiver: Any?,
        completion: Continuation<Any?>,
        block: (Any?, Continuation<Any?>) -> Any?
    ): Continuation<Unit> {
        // A block that is itself a compiled suspend lambda can create its own continuation, so no
        // wrapper is needed.
        if (block is BaseContinuationImpl) {
            return (block as BaseContinuationImpl).create(receiver, completion)
        }
        val context = completion.context
        // Both wrappers run the block once and then hand back its result; an empty context needs no interceptor support
        return if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? {
                    // label tracks progress: 0 starts the block, 1 means the block suspended and
                    // is now resumed with its result, and any later resume is an error.
                    if (label == 0) {
                        label = 1
                        // A failure passed to the first resume is rethrown before the block ever
                        // runs.
                        result.getOrThrow()
                        return block(receiver, this)
                    } else if (label == 1) {
                        label = 2
                        return result.getOrThrow()
                    } else
                        throw IllegalStateException("This coroutine had already completed")
                }
            }
        } else {
            object : ContinuationImpl(completion, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? {
                    if (label == 0) {
                        label = 1
                        result.getOrThrow()
                        return block(receiver, this)
                    } else if (label == 1) {
                        label = 2
                        return result.getOrThrow()
                    } else
                        throw IllegalStateException("This coroutine had already completed")
                }
            }
        }
    }
}


/**
 * Only ContinuationImpl instances are asked for an intercepted form; any other continuation is
 * returned as is.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
