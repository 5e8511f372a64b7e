/*
 * A lock-free FIFO segment whose head, tail and frozen and closed flags share one long that is
 * changed only by compare-and-set. Producers reserve a slot by moving the tail and then write the
 * element into it; consumers read the head slot and move the head. When the segment is full,
 * allocateNextSegment freezes it and copies its live slots into a successor of twice the capacity.
 * After that, tryAdd reports 1 here and removeFirstOrNull reports REMOVE_FROZEN.
 */
package obfuscated

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class ConcurrentRingBuffer<E>(private val capacity: Int, private val singleProducer: Boolean) {
    /**
     * Successor segment, installed once by compare-and-set from null in allocateNextSegment.
     */
    @Volatile
    private var _next: Any? = null

    // Bits 0..29 hold the head, bits 30..59 the tail, bit 60 marks the buffer frozen and bit 61 closed.
    @Volatile
    private var _state = 0L

    private val mask = capacity - 1

    private val array = AtomicReferenceArray<Any?>(capacity)

    init {
        // Capacity must be a power of two no larger than 2^30: 8 gives mask 7 and 8 and 7 = 0,
        // while 6 gives 6 and 5 = 4 and fails.
        check(mask <= 0x3fffffff)
        check((capacity and mask) == 0)
    }

    /** Returns 0 when added, 1 when the buffer is full or frozen and 2 when it is closed. */
    fun tryAdd(element: E): Int {
        while (true) {
            val state = stateUpdater.get(this)
            if ((state and 0x3000000000000000L) != 0L) {
                return if ((state and 0x2000000000000000L) != 0L) 2 else 1
            }
            val head = (state and 0x3fffffffL).toInt()
            val tail = ((state and 0x0fffffffc0000000L) shr 30).toInt()
            // One spare slot stays free, so at most capacity - 2 elements fit: with capacity 8,
            // head 0 and tail 6, (6 + 2) and 7 = 0 equals the head, so it reports full.
            if (((tail + 2) and mask) == (head and mask)) return 1
            // A filled slot at the tail can be one that a consumer has claimed but not yet
            // cleared; segments of 1024 or more that are at most half full retry, others report
            // full.
            if (!singleProducer && array[tail and mask] != null) {
                if (capacity >= 1024 && ((tail - head) and 0x3fffffff) <= (capacity shr 1)) {
                    continue
                }
                return 1
            }
            val newTail = (tail + 1) and 0x3fffffff
            if (stateUpdater.compareAndSet(
                    this,
                    state,
                    (state and 0x0fffffffc0000000L.inv()) or (newTail.toLong() shl 30)
                )
            ) {
                // The element is written only after the tail has moved, so readers can meet null
                // or a SlotMarker in a reserved slot.
                array[tail and mask] = element
                var queue = this
                // Copy the element into the next buffer if this one got frozen meanwhile.
                while ((stateUpdater.get(queue) and 0x1000000000000000L) != 0L) {
                    queue = queue.allocateNextSegment()
                    val slot = queue.mask and tail
                    val current = queue.array[slot]
                    // Only this producer's own marker is replaced; any other value stops the
                    // copying.
                    if (current is SlotMarker && current.index == tail) {
                        queue.array[slot] = element
                    } else {
                        break
                    }
                }
                return 0
            }
        }
    }

    fun close(): Boolean {
        while (true) {
            val state = stateUpdater.get(this)
            // Being closed already counts as success; a frozen segment cannot be closed.
            if ((state and 0x2000000000000000L) != 0L) return true
            if ((state and 0x1000000000000000L) != 0L) return false
            if (stateUpdater.compareAndSet(this, state, state or 0x2000000000000000L)) return true
        }
    }

    /**
     * Freezes this segment, then returns its successor, building one if needed; racing threads may
     * each build one, but only the first one installed is returned to all of them.
     */
    fun allocateNextSegment(): ConcurrentRingBuffer<E> {
        while (true) {
            var state = stateUpdater.get(this)
            if ((state and 0x1000000000000000L) == 0L) {
                val frozen = state or 0x1000000000000000L
                if (!stateUpdater.compareAndSet(this, state, frozen)) {
                    continue
                }
                state = frozen
            }
            while (true) {
                val next = nextUpdater.get(this) as ConcurrentRingBuffer<E>?
                if (next != null) return next
                val newNext = ConcurrentRingBuffer<E>(capacity * 2, singleProducer)
                var index = (state and 0x3fffffffL).toInt()
                val tail = ((state and 0x0fffffffc0000000L) shr 30).toInt()
                // Copies each position from head up to tail, keeping its absolute index; reserved
                // but unwritten slots become SlotMarker(index) for the late producer to fill.
                while ((index and mask) != (tail and mask)) {
                    newNext.array[newNext.mask and index] = array[index and mask] ?: SlotMarker(index)
                    index++
                }
                // Head, tail and the closed bit carry over; frozen is cleared.
                stateUpdater.set(newNext, state and 0x1000000000000000L.inv())
                while (!nextUpdater.compareAndSet(this, null, newNext) && nextUpdater.get(this) == null) {
                }
            }
        }
    }

    fun removeFirstOrNull(): Any? {
        while (true) {
            val state = stateUpdater.get(this)
            // REMOVE_FROZEN differs from null, so a caller can tell a frozen segment from an empty
            // one.
            if ((state and 0x1000000000000000L) != 0L) return REMOVE_FROZEN
            val head = (state and 0x3fffffffL).toInt()
            val slot = head and mask
            if ((((state and 0x0fffffffc0000000L) shr 30).toInt() and mask) == slot) return null
            val removed = array[slot]
            // A slot that is reserved but not yet written: single-producer mode reports empty,
            // otherwise the loop spins until the producer writes.
            if (removed == null) {
                if (singleProducer) return null
                continue
            }
            if (removed is SlotMarker) return null
            val newHead = ((head + 1) and 0x3fffffff).toLong()
            if (stateUpdater.compareAndSet(this, state, (state and 0x3fffffffL.inv()) or newHead)) {
                // The head moves before the slot is cleared; the occupied-slot check in tryAdd
                // covers that gap.
                array[slot] = null
                return removed
            }
            // In single-producer mode a failed CAS keeps the element and sets the head to head + 1
            // in this segment or in the first unfrozen successor, then clears that segment's old
            // head slot.
            if (singleProducer) {
                var queue = this
                while (true) {
                    val current = stateUpdater.get(queue)
                    val currentHead = (current and 0x3fffffffL).toInt()
                    if ((current and 0x1000000000000000L) != 0L) {
                        queue = queue.allocateNextSegment()
                    } else {
                        if (!stateUpdater.compareAndSet(queue, current, (current and 0x3fffffffL.inv()) or newHead)) {
                            continue
                        }
                        queue.array[queue.mask and currentHead] = null
                        return removed
                    }
                }
            }
        }
    }

    internal class SlotMarker(val index: Int)

    companion object {
        val REMOVE_FROZEN = StateCode(5, "REMOVE_FROZEN")

        /**
         * Both updaters find their volatile fields by name, so renaming _next or _state breaks
         * class initialisation.
         */
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ConcurrentRingBuffer::class.java, Any::class.java, "_next"
        )

        private val stateUpdater = AtomicLongFieldUpdater.newUpdater(
            ConcurrentRingBuffer::class.java,
            "_state"
        )
    }
}
