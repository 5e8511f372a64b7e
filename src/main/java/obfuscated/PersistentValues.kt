/*
 * Read-only values view of a PersistentHashMap: size and contains go to the map, and each iterator
 * call starts over map.d with a fresh array of eight trie iterators.
 */
package obfuscated

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

class PersistentValues<K, V>(val map: PersistentHashMap<K, V>) :
    AbstractCollection<V>() {

    override fun contains(element: V) = map.containsValue(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<V> {
        return PersistentValuesIterator(map.d, Array<TrieIteratorBase<K, V>>(8) { TrieIterator<K, V>() })
    }
}
