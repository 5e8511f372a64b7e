package obfuscated

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free Multiple Producer -- Multiple Consumer queue.
 */
@Suppress("UNCHECKED_CAST")
open class LockFreeQueue<E : Any> {

    /**
     * Current segment; only ever swapped through cursorUpdater.compareAndSet, never assigned
     * directly.
     */
    @Volatile
    private var _cur: Any = ConcurrentRingBuffer<E>(8, false)

    /**
     * Adds [element] as last element of the queue.
     * @return `true` if element was added or `false` if queue is closed.
     */
    public fun enqueue(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = cursorUpdater.get(this) as ConcurrentRingBuffer<E>
            when (cur.enqueue(element)) {
                0 -> return true
                1 -> {
                    // 1: move on to the next buffer and retry
                    val next = cur.allocateNextSegment();
                    // Move the cursor to next only if no other thread has moved it already; either
                    // way the outer loop retries.
                    while (true) {
                        val oldTail = cursorUpdater.get(this)
                        if (oldTail !== cur){
                            break
                        }
                        if (cursorUpdater.compareAndSet(this, oldTail, next) ) {
                            break
                        }
                    }
                }
                // The queue is closed, so the element is not added.
                2 -> return false
            }
        }
    }

    /**
     * Closes this queue and makes it permanently closed for [enqueue] operations.
     */
    fun closeQueue() {
        while (true) { // lock-free loop on cur
            val cur = cursorUpdater.get(this) as ConcurrentRingBuffer<E>
            // Keeps moving on to the following segment until close() succeeds on the current one.
            if (cur.close()) return
            val next = cur.allocateNextSegment();
            while (true) {
                val oldTail = cursorUpdater.get(this)
                if (oldTail !== cur){
                    break
                }
                if (cursorUpdater.compareAndSet(this, oldTail, next) ) {
                    break
                }
            }
        }
    }


    val size: Int
        get() {
            // E.g. upper 9 and lower 5 give 4; if upper has wrapped to 2 and lower is 2^30 - 3,
            // the mask still gives 5.
            val cur = cursorUpdater.get(this) as ConcurrentRingBuffer<E>
            val state = ConcurrentRingBuffer.stateUpdater.get(cur)
            // The state packs two 30-bit indices; their difference is the size.
            return ((state and 0xfffffffc0000000L) shr 30).toInt() - (state and 0x3fffffffL).toInt() and 0x3fffffff
        }


    fun removeFirstOrNull(): E? {
        while (true) { // lock-free loop on cur
            val cur = cursorUpdater.get(this) as ConcurrentRingBuffer<E>
            val result = cur.removeFirstOrNull()
            // Any result other than removeFrozen, null included, is returned as is; removeFrozen
            // moves on to the next segment.
            if (result !== ConcurrentRingBuffer.removeFrozen) return result as E?
            val next = cur.allocateNextSegment();
            while (true) {
                val oldTail = cursorUpdater.get(this)
                if (oldTail !== cur){
                    break
                }
                if (cursorUpdater.compareAndSet(this, oldTail, next) ) {
                    break
                }
            }
        }
    }

    companion object {
        /**
         * The field name string must match _cur; renaming the property makes newUpdater fail.
         */
        @JvmField
        val cursorUpdater: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

}
