/*
 * A live view of a MapBuilder's values. Size, lookup, clearing and removals read or change the
 * backing map directly. Adding throws UnsupportedOperationException, because a bare value has no
 * key to store it under.
 */
package obfuscated

import kotlin.collections.builders.MapBuilder

class MapValuesCollection<V>(val backing: MapBuilder<*, V>) : BaseMutableCollection<V>(), MutableCollection<V> {

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }


    override fun iterator(): MutableIterator<V> = MapBuilder.f(backing)

    /**
     * Returns false and changes nothing when the lookup index is negative. Otherwise it removes
     * the entry at that index and returns true.
     */
    override fun remove(element: V): Boolean {
        backing.l()
        val index = backing.s(element)
        if (index < 0) return false
        backing.B(index)
        return true
    }

    /**
     * Bulk removal and retention fall back to the base collection's element-by-element logic over
     * this view.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.l()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.l()
        return super.retainAll(elements)
    }
}
