/*
 * Declares a callback that carries a coroutine context and is resumed with an untyped result.
 */
package obfuscated

import kotlin.coroutines.CoroutineContext

public interface Continuation<in T> {
    public val context: CoroutineContext
    public fun resumeWith(result: Any?)
}
