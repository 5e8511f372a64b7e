/*
 * A segment of a linked concurrent structure holding SemaphoreConstants.segmentSize slots in an
 * atomic reference array, with getSize reporting that same count. When a slot is cleaned, it
 * writes cancelledMarker at that index and then calls notifySlotCleaned.
 */
package obfuscated

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    ConcurrentSegment<SemaphoreSegment?>(id, prev, pointers) {
    val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray(SemaphoreConstants.segmentSize)
    override fun getSize(): Int {
            return SemaphoreConstants.segmentSize
        }
    protected override fun onSlotCleaned(index: Int, context: CoroutineContext) {
        slots.set(index, SemaphoreConstants.cancelledMarker)
        notifySlotCleaned()
    }
    override fun toString(): String {
        return "SemaphoreSegment[" + "id=" + id + ", hashCode=" + hashCode() + ']'
    }
}
