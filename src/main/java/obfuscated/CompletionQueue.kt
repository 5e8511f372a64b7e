/*
 * Keeps callbacks in a list guarded by lock; runCallbacks sets completed, runs every stored
 * callback in order while still holding the lock, then clears the list.
 */
package obfuscated

internal class CompletionQueue(
        executor: HostOwner.ExecutorConfig,
        executorFactory: ExecutorFactory
) {
    val lock = Object()
    val callbacks = ArrayList<() -> Unit>()
    var completed = false
    var completion: (() -> Unit)? = null

    fun runCallbacks() {
        synchronized(lock) {
            completed = true
            callbacks.forEach { callback -> callback() }
            callbacks.clear()
        }
    }
}
