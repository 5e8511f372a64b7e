/*
 * Map iterator type that passes its builder and trie path straight to MapIteratorBase.
 */
package obfuscated

public class NodeMap<K, V>(builder: MapBuilderBase<K, V>, path: Array<TrieNodeIterator<K, V, K>>) :
    MapIteratorBase<K, V, K>(builder, path)
