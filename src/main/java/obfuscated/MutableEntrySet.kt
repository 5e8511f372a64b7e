/*
 * Live entry view over a MapBuilder: size, emptiness, iteration, lookup, single and bulk removal
 * and clearing all go to the backing builder, so changes show in both. Adding entries, singly or
 * in bulk, always throws UnsupportedOperationException.
 */
package obfuscated

import kotlin.collections.builders.MapBuilder

class MutableEntrySet<K, V>(private val backing: MapBuilder<K, V>) :
        EntrySetBase<MutableMap.MutableEntry<K, V>, K, V>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = MapBuilder.EntriesItr(backing)

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
            throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
            throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean =
            backing.containsEntry(element)

    /**
     * Delegates to the builder's containsAllEntries instead of an inherited per-element loop.
     */
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
            backing.containsAllEntries(elements)

    override fun removeEntry(element: Map.Entry<K, V>): Boolean =
            backing.removeEntry(element)

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The builder's mutability check runs before the inherited bulk removal, so it applies
        // even when elements is empty; retainAll below does the same.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
