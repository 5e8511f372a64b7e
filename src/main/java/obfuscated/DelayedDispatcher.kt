/*
 * An abstract dispatcher that is also a Delay and hands every timeout request to DefaultDelay,
 * passing its arguments through unchanged.
 */
package obfuscated

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
public abstract class DelayedDispatcher : zs2(), Delay {
	override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
		return DefaultDelay.invokeOnTimeout(timeMillis, block, context)
	}
}
