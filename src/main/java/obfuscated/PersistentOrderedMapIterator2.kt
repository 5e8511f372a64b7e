/*
 * Walks a PersistentOrderedMapBuilder's entries by following each link's nextKey from the starting
 * key, counts them with index, and can remove the last returned key.
 */
package obfuscated

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMapBuilder

class PersistentOrderedMapIterator2<K, V>(
    var nextKey: Any?,
    val builder: PersistentOrderedMapBuilder<K, V>,
) : MutableIterator<OrderedValueLink<V>> {
    var lastKey: Any? = EndOfChainMarker.instance
    var canRemove: Boolean = false
    /**
     * Snapshot of builder.d.e; next throws ConcurrentModificationException once the two differ.
     */
    var expectedModCount: Int = builder.d.e
    var index = 0

    override fun hasNext(): Boolean {
        return index < builder.f()
    }

    override fun next(): OrderedValueLink<V> {
        if (builder.d.e != expectedModCount) {
            throw ConcurrentModificationException()
        }

        if (!hasNext()) {
            throw NoSuchElementException()
        }

        lastKey = nextKey
        canRemove = true
        index++
        val next = builder.d[nextKey] ?: throw ConcurrentModificationException(
            "Hash code of a key (" + nextKey + ") has changed after it was added to the persistent map."
        )
        nextKey = next.nextKey
        return next
    }

    override fun remove() {
        // remove needs a next call since the last remove, so two removes in a row throw.
        if (!canRemove) {
            throw IllegalStateException()
        }

        builder.remove(lastKey as K)
        lastKey = null
        canRemove = false
        // Resyncing lets this iterator's own removal pass the next check, and the index decrement
        // keeps the comparison in hasNext with builder.f() in step.
        expectedModCount = builder.d.e
        index -= 1
    }
}
