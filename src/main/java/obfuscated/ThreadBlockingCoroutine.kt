package obfuscated

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine bound to [thread]; wakes that thread up when it completes on another thread.
 */
class ThreadBlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val thread: Thread,
    private val eventLoop: ThreadLocalEventLoop?
) : kotlinx.coroutines.a<T>(parentContext, true) {
    override fun v(state: Any?) {
        // Unpark only from a foreign thread; on its own thread, the owner is already running.
        if (Thread.currentThread() != thread) LockSupport.unpark(thread)
    }
}
