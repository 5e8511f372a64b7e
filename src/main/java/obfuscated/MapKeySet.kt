/*
 * A key-set view over a HashMapStore in which size, lookup, removal and clearing go straight to
 * the map, so changes show in both.
 */
package obfuscated

class MapKeySet<K, V>(val map: HashMapStore<K, V>) : AbstractSizedSet<K>() {
    override fun computeSize(): Int {
        return map.entryCount()
    }

    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    /**
     * Keys cannot be added without values, so add always throws.
     */
    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun remove(element: K): Boolean {
        return if (map.containsKey(element)) {
            map.remove(element)
            true
        } else false
    }

    override fun iterator(): Iterator<K> {
        // Builds eight KeyNodeIterator path iterators for the PersistentHashMapNode walk over map.
        val pathIterators = arrayOfNulls<PersistentHashMapIterator<K, V>?>(8)
        for (i in 0..<8) {
            pathIterators[i] = KeyNodeIterator()
        }
        return PersistentHashMapNode<K, V>(map, pathIterators)
    }
}
