/*
 * Yields map keys in the order PersistentOrderedMapIterator4 visits them, built from map.d and
 * map.f; next reads nextKey before advancing, so the key is captured first.
 */
package obfuscated

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

internal class PersistentOrderedMapKeysIterator<out K, out V>(
    map: PersistentOrderedMap<K, V>,
) : Iterator<K> {

    private val iterator = PersistentOrderedMapIterator4(map.d, map.f)

    override fun next(): K {
        val result = iterator.nextKey
        iterator.next()
        return result
    }

    override fun hasNext(): Boolean = iterator.hasNext()
}
