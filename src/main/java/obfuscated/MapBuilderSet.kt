/*
 * Exposes the keys of a MapBuilder as a set backed by it, so clearing or removing here changes the
 * map.
 */
package obfuscated

import kotlin.collections.builders.MapBuilder

internal class MapBuilderSet<E>(private val backing: MapBuilder<E, *>) : AbstractSizedSet<E>() {
    override fun clear() = backing.clear()

    override fun computeSize(): Int = backing.size

    /**
     * A key set has no value to pair with a new key, so adding throws.
     */
    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = MapBuilder.e(backing)

    override fun remove(element: E): Boolean {
        backing.l()
        val index = backing.r(element)
        // A negative index means the element is not a key, so nothing is removed.
        if (index < 0) return false
        backing.B(index)
        return index >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.retainAll(elements)
    }
}
