/*
 * Yields a persistent ordered map's entries by delegating to an inner iterator over the map's d
 * and f, then wrapping each key and value.
 */
package obfuscated

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

/**
 * Iterator for persistent ordered map.
 */  
class PersistentOrderedMapIterator3<K, V>(map: PersistentOrderedMap<K, V>) : Iterator<Map.Entry<K, V>> {
    private val iterator = PersistentOrderedMapIterator4(map.d, map.f)

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): Map.Entry<K, V> {
        // Taken before next() so that the key matches the element next() returns.
        val key = iterator.nextKey
        val mapEntry = iterator.next()
        return PersistentOrderedMapEntry(key, mapEntry.value)
    }
}
