/*
 * Adapts an ordered-map links iterator over a persistent ordered map builder into a mutable entry
 * iterator. Each next wraps the returned links and the last key in an entry, and remove is passed
 * on.
 */
package obfuscated

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMapBuilder

class PersistentOrderedMapIterator<K, V>(map: PersistentOrderedMapBuilder<K, V>) :
    MutableIterator<Map.Entry<K, V>> {
    val mapIterator = OrderedMapLinksIterator(map.b, map)


    override fun hasNext() = mapIterator.hasNext()
    override fun next(): MutableMap.MutableEntry<K, V> {
        val iterator = mapIterator


        val links = iterator.next()


        return OrderedMapEntry(iterator.builder.d, iterator.lastKey, links)

    }

    override fun remove() = mapIterator.remove()
}
