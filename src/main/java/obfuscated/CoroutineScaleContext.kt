/*
 * Coroutine context element that carries a scale factor, looked up through its Key companion.
 */
package obfuscated

import kotlin.coroutines.CoroutineContext

interface CoroutineScaleContext : CoroutineContext.Element {
    fun getScale(): Float

    companion object Key : CoroutineContext.Key<CoroutineScaleContext>
}
