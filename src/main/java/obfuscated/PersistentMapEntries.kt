/*
 * An entries view of a PersistentHashMap, walked through the given iterator array.
 */
package obfuscated

class PersistentMapEntries<K, V>(
    map: PersistentHashMap<K, V>,
    iterators: Array<PersistentHashMapIterator<K, V>>,
) : MapEntriesBase<K, V, Map.Entry<K, V>>(map, iterators)
