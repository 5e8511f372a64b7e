/*
 * A coroutine context element that turns ContinuationImpl instances into x31 values and releases
 * yl0 continuations. The companion Key lets it be looked up in a CoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package obfuscated

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

interface CoroutineInterceptor : CoroutineContext.Element {
    fun releaseContinuation(continuation: yl0<*>)

    fun interceptContinuation(continuation: ContinuationImpl): x31

    companion object Key : CoroutineContext.Key<CoroutineInterceptor>
}
