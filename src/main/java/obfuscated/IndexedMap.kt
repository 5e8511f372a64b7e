/*
 * Specializes TrieMapIterator with V as its third type argument and adds no members.
 */
package obfuscated

internal class IndexedMap<K, V>(map: TrieMap<K, V>, buffers: Array<PersistentHashMapIterator<*>>) :
    TrieMapIterator<K, V, V>(map, buffers)
